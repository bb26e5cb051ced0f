/*
 * Concrete ParentActivity with every lifecycle hook left empty, so it sets no layout and binds no
 * views until a subclass overrides them.
 */
package com.prinolix.qrcode.guizhou.panzhou.parent;

/**
 * 通用的带有标题的Activity
 */
public class NormalTitleActivity extends ParentActivity {
    @Override
    protected void setActivityLayout() {
        
    }

    @Override
    protected void beforeLayout() {
        
    }

    @Override
    protected void afterLayout() {
        
    }

    @Override
    protected void onCreateInitView() {
        
    }

    @Override
    protected void onCreatebindView() {
        
    }
}
