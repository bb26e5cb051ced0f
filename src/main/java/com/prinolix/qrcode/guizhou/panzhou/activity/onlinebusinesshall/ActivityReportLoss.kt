/*
 * Screen where a user reports a transit card lost and can then move on to getting a replacement.
 * The user confirms a card type in a bottom pop, which sets `cardTypeCode`, fixes an
 * eight-character prefix in `tvCardType` and unlocks submission through `hasChooseType`. The user
 * then types the rest of the card number, a name and an ID number. Both submit buttons run the
 * same checks in `reportLoss`. The first then shows a dialog offering to leave or to go on, and
 * the second opens `ActivityHandleNewDetail` straight away with the type code and full card
 * number.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity.onlinebusinesshall

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.prinolix.qrcode.guizhou.panzhou.R
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity
import com.prinolix.qrcode.guizhou.panzhou.toolbean.CardTypeBean
import com.prinolix.qrcode.guizhou.panzhou.view.BottomPop
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.CardTypeAdapter
import java.lang.ref.WeakReference

class ActivityReportLoss : NormalTitleActivity() {
    private val TAG = "ActivityReportLoss"

    private lateinit var rootView: LinearLayout
    private lateinit var tvCardTypeName: TextView
    private lateinit var tvCardType: TextView
    private lateinit var etCardNo: EditText
    private lateinit var etName: EditText
    private lateinit var etIdNo: EditText
    private lateinit var tvSubmit1: TextView
    private lateinit var tvSubmit2: TextView

    /**
     * Set to true only when a type is confirmed in the pop, and `reportLoss` refuses to go on
     * until then; `cardTypeCode` keeps "NORMAL" until that first confirmation.
     */
    private var hasChooseType = false
    private var cardTypeCode = "NORMAL"

    override fun setActivityLayout() {
        super.setActivityLayout()
        setContentView(R.layout.activity_report_loss)
    }

    override fun onCreateInitView() {
        super.onCreateInitView()
        setTitle("公交卡挂失")
        initView()
        initData()
    }

    private fun initView() {
        rootView = findViewById(R.id.rootView)
        tvCardTypeName = findViewById(R.id.tvCardTypeName)
        tvCardType = findViewById(R.id.tvCardType)
        etCardNo = findViewById(R.id.etCardNo)
        etName = findViewById(R.id.etName)
        etIdNo = findViewById(R.id.etIdNo)
        tvSubmit1 = findViewById(R.id.tvSubmit1)
        tvSubmit2 = findViewById(R.id.tvSubmit2)
    }

    private fun initData() {
        tvCardTypeName.setOnClickListener {
            showCardTypePop()
        }
        tvSubmit1.setOnClickListener {
            reportLoss(true)
        }
        tvSubmit2.setOnClickListener {
            reportLoss(false)
        }
    }

    private fun showCardTypePop() {
        // The list and adapter are rebuilt each time the pop opens.
        val list: MutableList<CardTypeBean> = ArrayList()
        list.add(CardTypeBean("CPU普通卡", "NORMAL", "0", "0210"))
        list.add(CardTypeBean("CPU老年卡", "OLD", "0", "0213"))
        list.add(CardTypeBean("CPU学生卡", "STUDENT", "0", "0212"))
        list.add(CardTypeBean("CPU爱心卡", "LOVE", "0", "0216"))
        list.add(CardTypeBean("CPU礼遇卡", "GIFT", "0", "0217"))
        list.add(CardTypeBean("CPU消防卡", "FIRE", "0", "0218"))
        list.add(CardTypeBean("CPU军人卡", "ARMY", "0", "0219"))
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.bottom_pop_list_layout, null, false)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        val rv_card_type_list = view.findViewById<RecyclerView>(R.id.rv_card_type_list)
        rv_card_type_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val cardTypeAdapter = CardTypeAdapter(list)
        rv_card_type_list.adapter = cardTypeAdapter
        val pop = BottomPop(WeakReference<Context>(this), view, "")
        tv_confirm.setOnClickListener {
            // A choice is accepted only when the adapter's `currentType` has a `cardChecked` value
            // other than "0"; otherwise a toast is shown and the pop stays open.
            if (!TextUtils.equals("0", cardTypeAdapter.currentType.cardChecked)) {
                hasChooseType = true
                tvCardType.setTextColor(resources.getColor(R.color.comon_text_black_normal))
                tvCardTypeName.setTextColor(resources.getColor(R.color.comon_text_black_normal))
                tvCardTypeName.text = cardTypeAdapter.currentType.cardTypeName
                cardTypeCode = cardTypeAdapter.currentType.cardTypeCode
                // Typed digits are cleared because the prefix in front of them is about to change,
                // and old digits would otherwise join the new type's prefix.
                etCardNo.setText("")
                // `setCardNoPrefixText` reads `cardTypeCode`, so this has to run after the code is
                // updated above.
                tvCardType.text=setCardNoPrefixText()


                pop.dismiss()
            } else {
                ToastUtils.showLong(getString(R.string.cloudrecharge_card_type_tips))
            }


        }
        pop.showPop(rootView)
    }

    private fun setCardNoPrefixText():String{
        // Maps each type code to its fixed eight-character card number prefix, for example
        // "STUDENT" gives "55350212". Any code not listed falls back to the NORMAL prefix.
        return when (cardTypeCode) {
            "NORMAL" -> {
                "55350210"
            }
            "OLD" -> {
                "55350213"
            }
            "STUDENT" -> {
                "55350212"
            }
            "LOVE" -> {
                "55350216"
            }
            "GIFT" -> {
                "55350217"
            }
            "FIRE" -> {
                "55350218"
            }
            "ARMY" -> {
                "55350219"
            }
            else -> {
                "55350210"
            }
        }
    }

    /**
     * `isReport` is true from `tvSubmit1` and false from `tvSubmit2`. The checks run in order, and
     * the first one that fails shows a toast and returns without navigating.
     */
    private fun reportLoss(isReport: Boolean) {
        if (!hasChooseType) {
            ToastUtils.showLong(getString(R.string.cloudrecharge_card_type_tips))
            return
        }
        if (TextUtils.isEmpty(etCardNo.text.toString())) {
            ToastUtils.showLong(getString(R.string.cloudrecharge_card_num_tips))
            return
        }
        // The full card number is the shown prefix followed by the typed part.
        val cardNo = tvCardType.text.toString() + etCardNo.text.toString()
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.showLong(getString(R.string.cloudrecharge_toast_pleaseinput))
            return
        }

        // With the eight-character prefix, at least eight digits must be typed: "55350210" plus
        // "1234567" is 15 characters and is rejected, while eight digits give 16 and pass. There
        // is no upper limit.
        if (cardNo.length<16) {
            ToastUtils.showLong(getString(R.string.cloudrecharge_toast_cardnoerror))
            return
        }

        // Trimming means a name or ID made only of spaces counts as empty.
        val name = etName.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLong(getString(R.string.pls_input_your_name))
            return
        }

        val idCard = etIdNo.text.toString().trim()
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showLong(getString(R.string.pls_input_your_id_card_no))
            return
        }

        // Only the length of the ID number is checked, not its characters.
        if(idCard.length!=18){
            ToastUtils.showLong("身份证号格式错误")
            return
        }

        if(isReport)
            // "返回" closes this screen; "去补办" opens the replacement screen with the same extras as
            // the direct path below.
            showDialogByCancelSure("挂失成功",
                    "可选择进行卡片补办",
                    "返回",
                    "去补办",
                    { finish() },
                    {
                        val bundle=Bundle()
                        // `isNew` false marks this as a replacement for an existing card.
                        // `oldCardNo` carries the full prefixed number, not just the typed digits.
                        bundle.putBoolean("isNew",false)
                        bundle.putString("cardTypeCode",cardTypeCode)
                        bundle.putString("oldCardNo",cardNo)
                        startActivityNeedLogin(ActivityHandleNewDetail::class.java,bundle) },
                    "#313a54"
                    )
        else{
            val bundle=Bundle()
            bundle.putBoolean("isNew",false)
            bundle.putString("cardTypeCode",cardTypeCode)
            bundle.putString("oldCardNo",cardNo)
            startActivityNeedLogin(ActivityHandleNewDetail::class.java,bundle)
        }
    }
}
