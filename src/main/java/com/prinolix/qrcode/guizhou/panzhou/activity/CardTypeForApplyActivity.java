/*
 * Shows two fixed card-type codes in a two-column grid. Tapping one opens NewCardActivity with
 * that code in the "cardType" extra, where the code selects the page title and is sent with the
 * card check.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.CardTypeForApplyAdapter;

public class CardTypeForApplyActivity extends NormalTitleActivity {

    private RecyclerView rvCardType;
    private CardTypeForApplyAdapter adapter;

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        rvCardType = findViewById(R.id.rv_card_type);
        // Two columns, scrolling vertically, not reversed.
        rvCardType.setLayoutManager(new GridLayoutManager(this,  2,RecyclerView.VERTICAL,false));
        adapter = new CardTypeForApplyAdapter();
        adapter.setCardClickListener(new CardTypeForApplyAdapter.CardClickListener() {
            @Override
            public void onCardClickListener(String bean) {
                Intent intent = new Intent(CardTypeForApplyActivity.this, NewCardActivity.class);
                intent.putExtra("cardType", bean);
                startActivity(intent);
            }
        });
        // These codes match the cases NewCardActivity switches on; any other code would get its
        // generic title.
        String[] list =  {"0211","0225"};
        adapter.setDataList(list);
        adapter.notifyDataSetChanged();
        rvCardType.setAdapter(adapter);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle("卡片挂失");

    }

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_card_type);
    }


}
