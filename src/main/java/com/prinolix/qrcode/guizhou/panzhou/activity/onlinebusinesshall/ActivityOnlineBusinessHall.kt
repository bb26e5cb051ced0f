/*
 * Presents the online business hall menu as a three-column grid of four icons. Each icon opens one
 * service screen through startActivityNeedLogin. The order in which icons are added to the list
 * decides which screen each position opens.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity.onlinebusinesshall

import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prinolix.qrcode.guizhou.panzhou.R
import com.prinolix.qrcode.guizhou.panzhou.parent.BaseRecyclerAdapter
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity

class ActivityOnlineBusinessHall : NormalTitleActivity() {

    private lateinit var rv: RecyclerView
    override fun setActivityLayout() {
        super.setActivityLayout()
        setContentView(R.layout.activity_online_business_hall)
    }

    override fun onCreateInitView() {
        super.onCreateInitView()
        setTitle("网上营业厅")
        initRv()
    }

    private fun initRv() {
        rv = findViewById(R.id.rv)
        val data = ArrayList<Int>()
        data.add(R.mipmap.icon_ns)
        data.add(R.mipmap.icon_gsbb)
        data.add(R.mipmap.icon_xb)
        data.add(R.mipmap.icon_bljd)
        // With three columns, the four icons fill one full row and a second row holding only the
        // fourth icon.
        val layoutMgr = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        rv.layoutManager = layoutMgr
        val adapter = object : BaseRecyclerAdapter<Int>(R.layout.item_online_business_main, data) {
            override fun convert(holder: BindingViewHolder?, item: Int?, position: Int) {
                val iv = holder?.getView<ImageView>(R.id.iv)
                iv?.setImageResource(item!!)
                iv?.setOnClickListener {
                    // Positions map to screens: 0 ActivityAnnualReview, 1 ActivityReportLoss, 2
                    // ActivityHandleNew, 3 ActivityCardProcess. This matches the order of data.add
                    // above, so reordering the icons requires reordering these branches.
                    when (position) {
                        0 -> {
                            startActivityNeedLogin(ActivityAnnualReview::class.java)
                        }

                        1 -> {
                            startActivityNeedLogin(ActivityReportLoss::class.java)
                        }

                        2 -> {
                            startActivityNeedLogin(ActivityHandleNew::class.java)
                        }

                        3 -> {
                            startActivityNeedLogin(ActivityCardProcess::class.java)
                        }
                    }
                }
            }

        }
        rv.adapter = adapter
    }
}
