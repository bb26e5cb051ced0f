/*
 * Shows business-handling progress as three tabs: annual review, report loss and new card records.
 * Tapping a tab row makes its underline visible, hides the other two underlines and swaps the
 * matching fragment into flRecord. Each fragment is created on its first selection and kept in a
 * nullable field. After that it is only shown or hidden, so it keeps its view while another tab is
 * on screen.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity.onlinebusinesshall

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.prinolix.qrcode.guizhou.panzhou.R
import com.prinolix.qrcode.guizhou.panzhou.fragment.onlinebusinesshall.AnnualReviewRecordFragment
import com.prinolix.qrcode.guizhou.panzhou.fragment.onlinebusinesshall.NewRecordFragment
import com.prinolix.qrcode.guizhou.panzhou.fragment.onlinebusinesshall.ReportLossRecordFragment
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity

class ActivityCardProcess : NormalTitleActivity() {
    private lateinit var llAnnualReview: LinearLayout
    private lateinit var llReportLoss: LinearLayout
    private lateinit var llNew: LinearLayout
    private lateinit var lineAnnualReviewRecord: View
    private lateinit var lineReportLossRecord: View
    private lateinit var lineNewRecord: View
    private lateinit var flRecord: FrameLayout
    /**
     * Inflates the layout holding the three tab rows, their underline views and the flRecord
     * container that initView looks up.
     */
    override fun setActivityLayout() {
        super.setActivityLayout()
        setContentView(R.layout.activity_card_process)
    }

    override fun onCreateInitView() {
        super.onCreateInitView()
        setTitle("业务办理进度")
        initView()
        // initData shows the first tab at once and touches the lateinit views, so it must run
        // after initView.
        initData()
    }

    private fun initView() {
        llAnnualReview = findViewById(R.id.llAnnualReview)
        llReportLoss = findViewById(R.id.llReportLoss)
        llNew = findViewById(R.id.llNew)
        lineAnnualReviewRecord = findViewById(R.id.lineAnnualReviewRecord)
        lineReportLossRecord = findViewById(R.id.lineReportLossRecord)
        lineNewRecord = findViewById(R.id.lineNewRecord)
        flRecord = findViewById(R.id.flRecord)
    }

    private fun initData() {
        // The annual review tab is selected by default; on this first call no other fragment
        // exists yet, so nothing is hidden.
        showAnnualReviewRecord()
        llAnnualReview.setOnClickListener {
            showAnnualReviewRecord()
        }
        llReportLoss.setOnClickListener {
            showReportLossRecord()
        }
        llNew.setOnClickListener {
            showNewRecord()
        }
    }

    /**
     * Each stays null until its tab is first selected; once set, it remains added to flRecord for
     * this activity instance and is only toggled between shown and hidden.
     */
    private var annualReviewRecordFragment: AnnualReviewRecordFragment? = null
    private var reportLossRecordFragment: ReportLossRecordFragment? = null
    private var newRecordFragment: NewRecordFragment? = null
    /**
     * Trace: the first open adds and shows the annual fragment; tapping report loss creates and
     * adds that fragment, shows it and hides annual; tapping annual again adds nothing, shows
     * annual and hides report loss without rebuilding it.
     */
    private fun showAnnualReviewRecord(){
        lineAnnualReviewRecord.visibility = View.VISIBLE
        lineReportLossRecord.visibility = View.INVISIBLE
        lineNewRecord.visibility = View.INVISIBLE
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (annualReviewRecordFragment == null) {
            annualReviewRecordFragment = AnnualReviewRecordFragment()
            // The null check guards add because the fragment manager rejects adding the same
            // instance twice.
            fragmentTransaction.add(R.id.flRecord, annualReviewRecordFragment!!)
        }
        fragmentTransaction.show(annualReviewRecordFragment!!)
        // The hides are null-checked because the other tabs may never have been opened.
        if (reportLossRecordFragment != null) {
            fragmentTransaction.hide(reportLossRecordFragment!!)
        }
        if (newRecordFragment != null) {
            fragmentTransaction.hide(newRecordFragment!!)
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved, but a
        // switch committed then may not survive recreation.
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun showReportLossRecord(){
        lineReportLossRecord.visibility = View.VISIBLE
        lineAnnualReviewRecord.visibility = View.INVISIBLE
        lineNewRecord.visibility = View.INVISIBLE
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (reportLossRecordFragment == null) {
            reportLossRecordFragment = ReportLossRecordFragment()
            fragmentTransaction.add(R.id.flRecord, reportLossRecordFragment!!)
        }
        fragmentTransaction.show(reportLossRecordFragment!!)
        if (annualReviewRecordFragment != null) {
            fragmentTransaction.hide(annualReviewRecordFragment!!)
        }
        if (newRecordFragment != null) {
            fragmentTransaction.hide(newRecordFragment!!)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun showNewRecord(){
        lineNewRecord.visibility = View.VISIBLE
        lineAnnualReviewRecord.visibility = View.INVISIBLE
        lineReportLossRecord.visibility = View.INVISIBLE
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (newRecordFragment == null) {
            newRecordFragment = NewRecordFragment()
            fragmentTransaction.add(R.id.flRecord, newRecordFragment!!)
        }
        fragmentTransaction.show(newRecordFragment!!)
        if (annualReviewRecordFragment != null) {
            fragmentTransaction.hide(annualReviewRecordFragment!!)
        }
        if (reportLossRecordFragment != null) {
            fragmentTransaction.hide(reportLossRecordFragment!!)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }
}
