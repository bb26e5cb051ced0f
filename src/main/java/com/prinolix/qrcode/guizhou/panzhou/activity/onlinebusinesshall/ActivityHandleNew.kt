/*
 * Lists the card types that can be newly applied for, as a two-column grid of seven image tiles.
 * Every entry in the data list is the same card image resource id, so each tile's label and card
 * type code come from its adapter position. Tapping a tile's image opens ActivityHandleNewDetail
 * through startActivityNeedLogin. The bundle carries isNew set to true and the cardTypeCode string
 * for that position.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity.onlinebusinesshall

import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.prinolix.qrcode.guizhou.panzhou.R
import com.prinolix.qrcode.guizhou.panzhou.parent.BaseRecyclerAdapter
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity
import com.prinolix.qrcode.guizhou.panzhou.view.GridSpaceItemDecoration

class ActivityHandleNew : NormalTitleActivity() {
    private lateinit var rv: RecyclerView
    override fun setActivityLayout() {
        super.setActivityLayout()
        setContentView(R.layout.activity_handle_new)
    }

    override fun onCreateInitView() {
        super.onCreateInitView()
        setTitle("公交卡新办")
        initRv()
    }

    private fun initRv() {
        rv = findViewById(R.id.rv)
        // Seven entries give positions 0 through 6, exactly the cases both when blocks below
        // handle; an extra entry without matching branches would show a tile with no label and no
        // click action.
        val data = ArrayList<Int>()
        data.add(R.mipmap.card_ptk)
        data.add(R.mipmap.card_ptk)
        data.add(R.mipmap.card_ptk)
        data.add(R.mipmap.card_ptk)
        data.add(R.mipmap.card_ptk)
        data.add(R.mipmap.card_ptk)
        data.add(R.mipmap.card_ptk)
        val layoutMgr = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        rv.layoutManager = layoutMgr
        // The spacing decoration gets the same span count of 2 as the layout manager, plus 12dp
        // gaps converted to pixels with ConvertUtils.dp2px.
        rv.addItemDecoration(GridSpaceItemDecoration(2, ConvertUtils.dp2px(12F), ConvertUtils.dp2px(12F)))
        val adapter = object : BaseRecyclerAdapter<Int>(R.layout.item_handle_new, data) {
            // Labels and actions are keyed by position rather than item, since all items are the
            // same resource id and cannot tell the tiles apart.
            override fun convert(holder: BindingViewHolder?, item: Int?, position: Int) {
                val iv = holder?.getView<ImageView>(R.id.iv)
                // item!! throws on a null entry; the data list built above contains no nulls.
                iv?.setImageResource(item!!)
                // Example: position 3 is labelled CPU爱心卡 here and sends cardTypeCode LOVE below,
                // so the two when blocks must keep the same order.
                when (position) {
                    0 -> {
                        holder?.setText(R.id.tv, "CPU普通卡")
                    }

                    1 -> {
                        holder?.setText(R.id.tv, "CPU老年卡")
                    }

                    2 -> {
                        holder?.setText(R.id.tv, "CPU学生卡")
                    }

                    3 -> {
                        holder?.setText(R.id.tv, "CPU爱心卡")
                    }

                    4 -> {
                        holder?.setText(R.id.tv, "CPU礼遇卡")
                    }

                    5 -> {
                        holder?.setText(R.id.tv, "CPU消防卡")
                    }

                    6 -> {
                        holder?.setText(R.id.tv, "CPU军人卡")
                    }

                }
                // The listener is set again on every bind, replacing the one from an earlier
                // binding of a recycled view, so the captured position matches the tile now shown.
                // Only the image is clickable, not the label.
                iv?.setOnClickListener {
                    when (position) {
                        0 -> {
                            // A fresh Bundle per tap carries the two extras that
                            // ActivityHandleNewDetail is started with.
                            val bundle = Bundle()
                            bundle.putBoolean("isNew",true)
                            bundle.putString("cardTypeCode","NORMAL")
                            startActivityNeedLogin(ActivityHandleNewDetail::class.java,bundle)
                        }

                        1 -> {
                            val bundle = Bundle()
                            bundle.putBoolean("isNew",true)
                            bundle.putString("cardTypeCode","OLD")
                            startActivityNeedLogin(ActivityHandleNewDetail::class.java,bundle)
                        }

                        2 -> {
                            val bundle = Bundle()
                            bundle.putBoolean("isNew",true)
                            bundle.putString("cardTypeCode","STUDENT")
                            startActivityNeedLogin(ActivityHandleNewDetail::class.java,bundle)
                        }

                        3 -> {
                            val bundle = Bundle()
                            bundle.putBoolean("isNew",true)
                            bundle.putString("cardTypeCode","LOVE")
                            startActivityNeedLogin(ActivityHandleNewDetail::class.java,bundle)
                        }

                        4 -> {
                            val bundle = Bundle()
                            bundle.putBoolean("isNew",true)
                            bundle.putString("cardTypeCode","GIFT")
                            startActivityNeedLogin(ActivityHandleNewDetail::class.java,bundle)
                        }

                        5 -> {
                            val bundle = Bundle()
                            bundle.putBoolean("isNew",true)
                            bundle.putString("cardTypeCode","FIRE")
                            startActivityNeedLogin(ActivityHandleNewDetail::class.java,bundle)
                        }

                        6 -> {
                            val bundle = Bundle()
                            bundle.putBoolean("isNew",true)
                            bundle.putString("cardTypeCode","ARMY")
                            startActivityNeedLogin(ActivityHandleNewDetail::class.java,bundle)
                        }
                    }
                }
            }

        }
        rv.adapter = adapter
    }
}
