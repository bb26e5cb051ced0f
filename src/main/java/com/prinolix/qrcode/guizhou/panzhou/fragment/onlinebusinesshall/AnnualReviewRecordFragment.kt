/*
 * Lists the reviews returned by QueryCardCarefulAction in a vertical list. Once the view exists,
 * the RecyclerView gets an AnnualReviewRecordAdapter, and then the query starts with this fragment
 * as its callback while the host activity shows its progress indicator. On success, the third
 * string of the result is parsed as QueryCardCarefulBean and each review is turned into a
 * CardTypeBean for the adapter. Both callbacks hide the progress again.
 */
package com.prinolix.qrcode.guizhou.panzhou.fragment.onlinebusinesshall

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.prinolix.qrcode.guizhou.panzhou.R
import com.prinolix.qrcode.guizhou.panzhou.activity.onlinebusinesshall.ActivityCardProcess
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryCardCarefulAction
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.QueryCardCarefulBean
import com.prinolix.qrcode.guizhou.panzhou.toolbean.CardTypeBean
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.AnnualReviewRecordAdapter

/**
 * Acts as its own query listener, so results come back to this instance through the two overrides
 * below.
 */
class AnnualReviewRecordFragment : Fragment(), QueryCardCarefulAction.Inter_querycardcareful {

    private var TAG = "AnnualReviewRecordFragment"
    private var content: View? = null
    private var rv: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(activity).inflate(R.layout.frg_annual_review_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        content = view
        // initRv must run before initData, because the success callback reads the adapter back
        // from rv.
        initRv()
        initData()
    }

    private fun initRv() {
        rv =content?.findViewById(R.id.rv)
        rv?.layoutManager =  LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv?.adapter = AnnualReviewRecordAdapter()
    }

    /**
     * The unchecked cast throws ClassCastException unless the host is ActivityCardProcess, and
     * context is cast to Activity for the action.
     */
    private fun initData() {
        (activity as ActivityCardProcess).showProgress()
        QueryCardCarefulAction(context as Activity,this).sendAction()
    }


    /**
     * A result that arrives after the fragment has left ActivityCardProcess has no progress to
     * dismiss; the list is filled either way.
     */
    override fun onQueryCarefulSucces(getinfo: ArrayList<String>?) {
        (activity as ActivityCardProcess?)?.dissmissProgress()
        Log.e(TAG, "onQueryCarefulSucces: ${GsonUtils.toJson(getinfo)}", )
        // Only index 2 is parsed. A null list, one with fewer than three entries, or a null
        // reviewList all give an empty list, so the adapter still receives a list.
        val reviews = Gson().fromJson(getinfo?.getOrNull(2), QueryCardCarefulBean::class.java)?.reviewList ?: emptyList()
        (rv?.adapter as AnnualReviewRecordAdapter).setListData(reviews.map { CardTypeBean(it.cardNo, it.type, if (it.status == "01" || it.status == "02") "1" else "0", it.status) })
    }

    /**
     * The failure message is ignored, so the list keeps whatever the adapter already held.
     */
    override fun onQueryCarefulFaild(resmsg: String?) {
        (activity as ActivityCardProcess?)?.dissmissProgress()
    }
}
