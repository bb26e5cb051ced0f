/*
 * Runs the card re-issue application screen: the user attaches ID photos from the camera or
 * gallery, chooses mail or self pick-up, sees the fee for the card type, and submits. On submit
 * the fee is fetched again and confirmed, then the photos are uploaded. Their server paths go into
 * the apply request, and when the fee is not zero a unified payment order is made and handed to
 * UnionPay, Alipay or WeChat Pay. Intent extras read in beforeLayout, the selected photo slot in
 * temp, the saved photo files, totleAmount, mGetType and addressCode are the shared state these
 * steps read. Payment results come back through onActivityResult, aliHandler or an EventBus event.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.valteren.whpe.qrcode.bean.request.CardNewApplyRequstBody;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.PayUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.FileUploadAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.GetCardAmountAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.GetMailAddressAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.NewCardApplyAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.PayUnifyAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.MailAddressInfo;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.MailAdress;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.NewCardAmountInfo;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.NewCardAmountListInfo;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.NewCardApplyInfo;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.QrcodeStatusBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.TypeEnty;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.AlipayBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.UnionBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.WeichatBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.toolbean.PaytypePrepayBean;
import com.prinolix.qrcode.guizhou.panzhou.toolbean.WechatPayEvent;
import com.prinolix.qrcode.guizhou.panzhou.utils.MyFileUtils;
import com.prinolix.qrcode.guizhou.panzhou.utils.permission.PermissionInterceptor;
import com.prinolix.qrcode.guizhou.panzhou.view.BottomPop;
import com.prinolix.qrcode.guizhou.panzhou.view.MyListView;
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.PaypursePaytypeLvAdapter;
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.SimpleTextAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, file upload results, apply results and unified-pay results,
 * so every network step reports back into methods of this activity.
 */
public class CardApplyActivity extends NormalTitleActivity implements View.OnClickListener, FileUploadAction.Inter_fileupload, NewCardApplyAction.NewCardAppluCallBack,PayUnifyAction.Inter_queryqruserinfo{
    private ImageView ivImageA,ivImageB;
    private Button btSubmit;

    /**
     * Values stored in temp to say which image slot the next picked photo fills; showImage handles
     * only the first two, so a photo taken while temp holds any other value is dropped.
     */
    private static final int IV_IDCARD_A=0;
    private static final int  IV_IDCARD_B= 1;
    private static final int  IV_STUDENT_CARD=2;
    private static final int  IV_USER_PHOTO=3;

    /**
     * Camera output file, created in getPicFromCamera and read again in onActivityResult; it must
     * not change between those two calls or the wrong file is decoded.
     */
    private  File   tempFile;
    /**
     * Request codes for this activity's own picker intents; onActivityResult treats any other
     * request code as a UnionPay payment result.
     */
    private static final int CAMERA_REQUEST_CODE = 11;
    private static final int CROP_REQUEST_CODE = 12;
    private static final int ALBUM_REQUEST_CODE = 13;

    /**
     * Saved JPEG copies of the chosen photos; each stays null until showImage has stored a bitmap
     * successfully, and submiteApply refuses to continue while a required one is null.
     */
    private File idCardAFile;
    private File idCardBFile;

    /**
     * Last bitmaps shown in the two slots, replaced each time a new photo is picked for that slot.
     */
    private Bitmap bitmapA;

    private Bitmap bitmapB;

    private FileUploadAction fileUploadAction;

    /**
     * Applicant data copied from the launching intent in beforeLayout and sent unchanged in the
     * apply and payment requests; cardType is compared with equals in several places, so a missing
     * extra would throw there.
     */
    private String name;
    private String idCard;
    private String phone;
    private String cardType;
    private String cardNo;

    private EditText etMailAddress;
    private EditText etMailName;
    private EditText etMailPhone;
    private LinearLayout llSelf;
    private LinearLayout llMail;
    private LinearLayout llAmountMail;

    private TextView tvAmountMade;
    private TextView tvAmount;
    private TextView tv_cardno;

    private TextView tv_get_way;
    private TextView tv_get_address;
    /**
     * adapter lists the two ways to receive the card; addressAdapter is only built once the
     * pick-up address list has loaded, so it may be null until then.
     */
    SimpleTextAdapter adapter, addressAdapter;
    private LinearLayout rootView;
    BottomPop getWayPop, getAddressPop;

    /**
     * Fee for the selected card type, in hundredths of the displayed unit: it is divided by 100
     * for display, so 1250 is shown as ￥12.50元. A value of 0 skips payment entirely.
     */
    private int totleAmount;


    /**
     * Payment ways offered in the list, filled by initPrePaytype from the loaded config before the
     * list adapter is created.
     */
    private ArrayList<PaytypePrepayBean> paytypePrepayBeans = new ArrayList<>();
    private QrcodeStatusBean qrcodeStatusBean = new QrcodeStatusBean();
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    private PaypursePaytypeLvAdapter paypursePaytypeLvAdapter;
    private MyListView lv_paytype;


    // "01" = self pick-up, "02" = mail
    private String mGetType = "01";
    /**
     * Pick-up address chosen by the user; both start empty, are preset to the first entry when the
     * address list loads, and submiteApply blocks self pick-up while addressCode is empty.
     */
    private String addressName = "";
    private String addressCode = "";

    @Override
    protected void onCreatebindView() {
        // The base class runs first, then every view used later is looked up once and kept in
        // fields.
        super.onCreatebindView();
        lv_paytype = findViewById(R.id.lv_paytype);
        ivImageA = findViewById(R.id.iv_image_a);
        ivImageB = findViewById(R.id.iv_image_b);
        btSubmit = findViewById(R.id.btn_submit);
        etMailAddress = findViewById(R.id.tv_address);
        etMailName = findViewById(R.id.et_name);
        etMailPhone = findViewById(R.id.et_mail_phone);

        llSelf = findViewById(R.id.ll_self);
        llMail = findViewById(R.id.ll_email);
        llAmountMail = findViewById(R.id.ll_amount_mail);

        tvAmountMade = findViewById(R.id.tv_amount_made);
        tvAmount = findViewById(R.id.tv_amount);
        tv_cardno = findViewById(R.id.tv_cardno);

        tv_get_way = findViewById(R.id.tv_get_way);
        tv_get_address = findViewById(R.id.tv_get_address);

        rootView = findViewById(R.id.ll_root_view);
    }

    @Override
    protected void onCreateInitView() {
        ivImageA.setOnClickListener(this);
        ivImageB.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        tv_get_address.setOnClickListener(this);
        tv_get_way.setOnClickListener(this);

        // The payment list adapter wraps paytypePrepayBeans, which beforeLayout has already
        // filled.
        initListViewPaytype();

        // The mail option is index 0 and gets flag 1, the rest get 0; the same pattern marks the
        // preset first entry in the address list.
        final String[] getTypes = {"邮寄(到付)", "自取(5个工作日后领取)"};
        List<TypeEnty> list = new ArrayList<>();
        for (int i = 0; i < getTypes.length; i++) {
            list.add(new TypeEnty(i == 0 ? 1 : 0, getTypes[i]));
        }
        // Mail is the starting choice; switchState shows the mail section and asks the server for
        // the fee of that receive type.
        tv_get_way.setText("邮寄(到付)");
        mGetType = "02";
        getAmount(mGetType);
        switchState(mGetType);
        adapter = new SimpleTextAdapter(list);
        adapter.setListener(new SimpleTextAdapter.TextSelectedListener() {
            @Override
            public void onSelected(int position) {
                // The chosen label is mapped back to its code by comparing text, so the labels
                // here must stay identical to those in getTypes.
                mGetType = getTypes[position].equals("邮寄(到付)") ? "02" : "01";
                tv_get_way.setText(getTypes[position]);
                switchState(mGetType);
                getWayPop.dismiss();
            }
        });
        adapter.setShowCheckBox(true);
        // card type 99 only needs the front image
        if (cardType.equals("99")) {
            ivImageB.setVisibility(View.GONE);
        } else {
            ivImageB.setVisibility(View.VISIBLE);
        }
        getGetAddress();
        // The upload action reports to onFileUploadSucces or onFileUploadFaild in this activity.
        fileUploadAction = new FileUploadAction(this, this);
        tv_cardno.setText(cardNo);

    }

    private void showGetTypes() {
        // With no options, a notice is shown instead of an empty popup.
        if (adapter.getItemCount() == 0) {
            showAlertDialog("当前没有可选领取方式", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return;
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_student_card, null, false);
        RecyclerView recyclerView = popView.findViewById(R.id.rv_student_card);
        ((TextView) popView.findViewById(R.id.tv_title)).setText("选择领取方式");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // A new popup is built on every open; the field keeps it so the adapter's selection
        // listener can dismiss it.
        getWayPop = new BottomPop(new WeakReference<Context>(this), popView, "选择领取方式");
        getWayPop.showPop(rootView);
    }

    private void switchState(String mGetType) {
        // Any code other than "01" is treated as mail and shows the mail fields.
        if (mGetType.equals("01")) {
            llMail.setVisibility(View.GONE);
            llSelf.setVisibility(View.VISIBLE);
        } else {
            llSelf.setVisibility(View.GONE);
            llMail.setVisibility(View.VISIBLE);
        }

        getAmount(mGetType);
    }

    /**
     * Fetches the fee list and shows the amount for the current cardType. Response index 0 is a
     * status code, and index 2 holds JSON when the status is "01". Every entry whose card type
     * matches overwrites totleAmount, so the last match wins; with no match the labels keep their
     * old text. Dividing by 100 always terminates, so BigDecimal.divide cannot throw here: 1250
     * becomes 12.5 and is formatted as ￥12.50元.
     */
    private void getAmount(String mGetType) {
        GetCardAmountAction getCardAmountAction = new GetCardAmountAction(this, new GetCardAmountAction.Inter_AmountCallBack() {
            @Override
            public void onAmountSuccess(ArrayList<String> getinfo) {
                if (getinfo.get(0).equals("01")) {
                    NewCardAmountInfo cardAmountInfo = new Gson().fromJson(getinfo.get(2), NewCardAmountInfo.class);
                    List<NewCardAmountListInfo> list = cardAmountInfo.getData();
                    for (NewCardAmountListInfo info : list) {
                        if (cardType.equals(info.getCardType())) {
                            totleAmount = info.getNewLossCardAmount();
                            String amountStr = String.format("￥%.2f",Double.parseDouble(new BigDecimal(totleAmount).divide(new BigDecimal(100)).toString()))+"元";
                            tvAmount.setText(amountStr);
                            tvAmountMade.setText(amountStr);
                        }
                    }
                } else {
                    // Other status codes go to the base class handler with the whole response.
                    checkAllUpadate(getinfo.get(0), getinfo);
                }
            }

            @Override
            public void onAmountFaild(String resMsg) {
            }
        });
        // The receive type is the only argument that varies; initAmount sends the same three
        // values.
        getCardAmountAction.sendAction(mGetType, "02", "1");
    }

    /**
     * Loads the pick-up addresses, fills addressAdapter and presets the first address as the
     * selection. An empty list leaves addressName and addressCode as they were and shows a
     * placeholder text.
     */
    private void getGetAddress() {
        GetMailAddressAction action = new GetMailAddressAction(this, new GetMailAddressAction.Inter_MailAddressCallBack() {
            @Override
            public void onSuccess(ArrayList<String> getinfo) {
                if (getinfo.get(0).equals("01")) {
                    MailAdress mailAdress = new Gson().fromJson(getinfo.get(2), MailAdress.class);
                    List<MailAddressInfo> data = mailAdress.getData();
                    List<TypeEnty> addressList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        addressList.add(new TypeEnty(i == 0 ? 1 : 0, data.get(i).getTake_address()));
                    }
                    if (!data.isEmpty()) {
                        MailAddressInfo addressInfo = data.get(0);
                        addressName = addressInfo.getTake_address();
                        addressCode = addressInfo.getAddress_code();
                    }
                    addressAdapter = new SimpleTextAdapter(addressList);
                    addressAdapter.setListener(new SimpleTextAdapter.TextSelectedListener() {
                        @Override
                        public void onSelected(int position) {
                            // The code is found by matching the address text, so if two entries
                            // share the same text, the last one's code is used.
                            String name = (String) addressList.get(position).getData();
                            tv_get_address.setText(name);

                            for (MailAddressInfo info : data) {
                                if (info.getTake_address().equals(name)) {
                                    addressName = name;
                                    addressCode = info.getAddress_code();
                                }
                            }
                            getAddressPop.dismiss();
                        }
                    });
                    addressAdapter.setShowCheckBox(true);
                    if (addressList.isEmpty()) {
                        tv_get_address.setText("暂无可选领取地址");
                    } else {
                        tv_get_address.setText((CharSequence) addressList.get(0).getData());
                    }

                } else {
                    // Non-success status codes are passed to the base class handler; a transport
                    // failure shows the message in a dialog.
                    checkAllUpadate(getinfo.get(0), getinfo);
                }
            }

            @Override
            public void onFailed(String resMsg) {
                showAlertDialog(resMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });

        action.sendAction();
    }


    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // The stored config is parsed first because initPrePaytype reads its payment ways right
        // after.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);

        Intent intent = getIntent();
        // All applicant values come from intent extras and may be null if the caller did not set
        // them.
        name = intent.getStringExtra("name");
        idCard = intent.getStringExtra("idCard");
        phone = intent.getStringExtra("phone");
        cardType = intent.getStringExtra("cardType");
        cardNo = intent.getStringExtra("cardNo");


        initPrePaytype();
        // Registration is needed for onWechatPayCallback to receive results and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initPrePaytype() {
        // Clearing first keeps entries from being doubled if this runs again.
        paytypePrepayBeans.clear();
        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> payWayList = loadQrcodeParamBean.getCityQrParamConfig().getPayWay();
        for (int i = 0; i < payWayList.size(); i++) {
            // Only payment ways whose type is "prepay" are offered; each keeps only its code and
            // name.
            if (payWayList.get(i).getPayWayType().equals("prepay")) {
                PaytypePrepayBean paytype = new PaytypePrepayBean();
                paytype.setPayWayCode(payWayList.get(i).getPayWayCode());
                paytype.setPayWayName(payWayList.get(i).getPayWayName());

                paytypePrepayBeans.add(paytype);
            }
        }
    }

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_card_apply);
    }

    private void initListViewPaytype() {
        // The adapter tracks the tapped row; its getPaytypeCode is read later for the apply body,
        // the unified order and the choice of payment SDK.
        paypursePaytypeLvAdapter = new PaypursePaytypeLvAdapter(this, paytypePrepayBeans);
        lv_paytype.setAdapter(paypursePaytypeLvAdapter);
        lv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                paypursePaytypeLvAdapter.setPaytypePosition(position);
                paypursePaytypeLvAdapter.notifyDataSetChanged();
            }
        });

    }

    private void takePhotoOrSelectPicture() {
        // Item 0 opens the camera after a permission request, item 1 opens the gallery directly.
        final CharSequence[] items = { "拍照", "图库" };
        AlertDialog dlg = new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // 拍照
                        XXPermissions.with(CardApplyActivity.this).permission(Manifest.permission.CAMERA,Manifest.permission.ACCESS_COARSE_LOCATION).interceptor(new PermissionInterceptor("相机权限使用说明","该业务需要申请您的相机权限。允许后，你可以随时通过手机系统设置对授权进行管理。"))
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        getPicFromCamera();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // On denial no picker opens and the user is told to enable
                                        // the camera permission.
                                        showNoPermission("为了功能正常使用需要您开启【相机】权限");
                                    }
                                });
                        break;
                    case 1:
                        // 从图库选择
                        getPicFromAlbm();
                        break;

                }
            }
        }).create();
        dlg.show();
    }

    /**
     * 从相机获取图片
     */
    private void getPicFromCamera() {
        // The capture target is kept in tempFile so onActivityResult can rebuild its URI. Each
        // shot gets a new name from the current time, in the app's own cache on external storage,
        // which the camera app can write and the shared media do not show.
        tempFile = new File(getExternalCacheDir(), System.currentTimeMillis()+".jpg");
        // EXTRA_OUTPUT makes the camera write the full image to tempFile instead of returning a
        // thumbnail.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 描述Android N及其之后的版本，通过Uri对象保存图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 获取Uri对象
            Uri uri = FileProvider.getUriForFile(this, "com.prinolix.qrcode.guizhou.panzhou.fileprovider", tempFile);
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Uri uri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /*
     * 从相册获取
     */
    private void getPicFromAlbm() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }



    /**
     * 剪切图片
     *
     * @param uri
     */
    private void cropPhoto(Uri uri) {
        // Asks the system crop screen for a 4:3 crop scaled to 1024x768. With return-data set, the
        // cropped bitmap comes back in the extras under "data", which the CROP_REQUEST_CODE branch
        // reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //添加目标文件的读写权限，才可以正确的读取图片
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //添加动态文件的读写权限，才可以正确的裁剪图片
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // 宽高比例
         intent.putExtra("aspectX", 4);
         intent.putExtra("aspectY", 3);
        // 剪切图片的宽和高
         intent.putExtra("outputX", 1024);
         intent.putExtra("outputY", 768);
        intent.putExtra("scale", true);

        /**
         * 设置是否返回数据
         */
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * 保存Bitmap图片在应用私有目录中
     *
     * @param name
     * @param mBitmap
     * @return
     */
    public String saveImage(String name, Bitmap mBitmap) {
        // Writes the bitmap as a quality-100 JPEG into the app's internal files directory and
        // returns its absolute path, or null on IOException. An existing file with the same name
        // is overwritten, which the timestamped names passed in by showImage avoid.
        File path = getFilesDir();
        File fileDir = new File(path.getPath());
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        String fileName = name+".jpg";
        File file = new File(fileDir, fileName);
        File f = file;
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // 把Bitmap对象解析成流
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results both decode and show a photo through getBitmap; a cancelled
        // pick leaves the slot unchanged.
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The URI is rebuilt from tempFile the same way getPicFromCamera built it, so
                    // the file the camera wrote is the one decoded.
                    Uri uri =null;
                    // 通过FileProvider创建一个content类型的Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, "com.prinolix.qrcode.guizhou.panzhou.fileprovider", tempFile);
                        getBitmap(uri);
                    } else {
                        uri = Uri.fromFile(tempFile);
                        getBitmap(uri);
                    }

                }
                break;
            case CROP_REQUEST_CODE:
                // A crop result carries the bitmap itself, compressed with the same limit of 300
                // as the other photos.
                if (data == null) {
                    return;
                } else {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        showImage(MyFileUtils.compressImage((Bitmap)extras.getParcelable("data"), 300));
                    }
                }
                break;
            case ALBUM_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The gallery returns the chosen image's URI in the result data.
                    Uri uri = data.getData();
                    getBitmap(uri);
                }
                break;
            default:
                // Treated as the UnionPay result: "pay_result" defaults to "failed" when absent,
                // and only "success", in any letter case, counts as paid. A failure dialog closes
                // the screen.
                if (resultCode == RESULT_OK) {
                    String result = data.getExtras().getString("pay_result", "failed");//银联
                    if (result.equalsIgnoreCase("success")) {
                        showSuccessDiaLog();
                    } else {
                        showAlertDialog("支付失败", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                }
                break;
        }

    }

    private void showSuccessDiaLog() {
        showAlertDialog("支付成功", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getBitmap(Uri uri) {
        try {
            // Decodes the URI and compresses it with a limit of 300 before showing it; on
            // IOException the trace is printed and the slot keeps its previous image.
            Bitmap bitmap2 = MyFileUtils.getBitmapFormUri(this, uri);
            showImage(MyFileUtils.compressImage(bitmap2, 300));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void showImage(Bitmap bitmap) {
                // temp, set in onClick before the picker opened, decides which slot gets the
                // image. Each save uses a timestamped name, and a failed save sets that slot's
                // file to null so submission is blocked again.
                switch (temp){
                    case IV_IDCARD_A:
                        bitmapA=bitmap;
                        ivImageA.setImageBitmap(bitmap);
                        String  path1 = saveImage(System.currentTimeMillis()+"idcarda",bitmap);
                        idCardAFile = path1 == null ? null : new File(path1);
                        break;
                    case IV_IDCARD_B:
                        String path2 = saveImage(System.currentTimeMillis()+"idcardb",bitmap);
                        idCardBFile = path2 == null ? null : new File(path2);
                        bitmapB=bitmap;
                        ivImageB.setImageBitmap(bitmap);
                        break;
                }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only for request code 100 when CAMERA is the first permission listed
        // and it was granted.
        if (requestCode == 100) {
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPicFromCamera();
                }
            }
        }
    }

    /**
     * Selected image slot; it is written before the picker opens and read when the result comes
     * back.
     */
    private int temp=0;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image_a:
                temp=IV_IDCARD_A;
                takePhotoOrSelectPicture();
                break;
            case R.id.iv_image_b:
                temp = IV_IDCARD_B;
                takePhotoOrSelectPicture();
                break;
            case R.id.btn_submit:
                submiteApply();
                break;
            case R.id.tv_get_address:
                showGetAddressPop();
                break;
            case R.id.tv_get_way:
                showGetTypes();
                break;
        }
    }

    private void showGetAddressPop() {
        // addressAdapter is null until the address list has loaded, so that case is handled the
        // same as an empty list.
        if (addressAdapter == null || addressAdapter.getItemCount() == 0) {
            showAlertDialog("当前没有可选自取地址", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return;
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_student_card, null, false);
        RecyclerView recyclerView = popView.findViewById(R.id.rv_student_card);
        ((TextView) popView.findViewById(R.id.tv_title)).setText("选择自取地址");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(addressAdapter);
        // Scrolls so the currently selected address is visible when the popup opens.
        recyclerView.scrollToPosition(addressAdapter.getSelectedPosition());
        getAddressPop = new BottomPop(new WeakReference<Context>(this), popView, "选择自取地址");
        getAddressPop.showPop(rootView);
    }


    private void submiteApply() {
        // Checks run in order and stop at the first failure: front photo, second photo unless type
        // 99, then either all three mail fields and an 11-character phone, or a pick-up address
        // code. For example, a 10-character phone is rejected. Only when every check passes is the
        // fee fetched.
        if (null == idCardAFile) {
            ToastUtils.showToast(this, "请选择或拍摄身份证/户口本正面照");
            return;

        }
        if (!cardType.equals("99")) {
            if (null == idCardBFile) {
                ToastUtils.showToast(this, "请上传近期登记照");
                return;
            }
        }
        if (mGetType.equals("02")) {
            if (TextUtils.isEmpty(etMailAddress.getText()) || TextUtils.isEmpty(etMailName.getText()) || TextUtils.isEmpty(etMailPhone.getText())) {
                ToastUtils.showToast(this, "请补全邮寄信息");
                return;
            }else if(etMailPhone.getText().toString().length()!=11){
                ToastUtils.showToast(this,"请填写正确的手机号");
                return;
            }

        } else {
            if (null == addressCode || TextUtils.isEmpty(addressCode)) {
                ToastUtils.showToast(this, "请输入营业网点");
                return;
            }
        }

        initAmount();
    }

    /**
     * Fetches the fee again instead of reusing the label, and asks for confirmation with the
     * amount; confirming starts the upload. If no fee entry matches cardType, the progress closes
     * and no dialog appears.
     */
    private void initAmount() {
        showProgress();
        GetCardAmountAction getCardAmountAction = new GetCardAmountAction(this, new GetCardAmountAction.Inter_AmountCallBack() {
            @Override
            public void onAmountSuccess(ArrayList<String> getinfo) {
                 dissmissProgress();
                if (getinfo.get(0).equals("01")) {
                    NewCardAmountInfo cardAmountInfo = new Gson().fromJson(getinfo.get(2), NewCardAmountInfo.class);
                    List<NewCardAmountListInfo> list = cardAmountInfo.getData();
                    for (NewCardAmountListInfo info : list) {
                        if (cardType.equals(info.getCardType())) {
                            totleAmount = info.getNewLossCardAmount();
                            String amountStr = String.format("￥%.2f",Double.parseDouble(new BigDecimal(totleAmount).divide(new BigDecimal(100)).toString()))+"元";
                            showTwoButtonAlertDialog("需要"+amountStr+"的费用，申请后支付。", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestCheck();
                                }
                            });
                        }
                    }
                } else {
                    checkAllUpadate(getinfo.get(0), getinfo);
                }
            }

            @Override
            public void onAmountFaild(String resMsg) {
                dissmissProgress();
                ToastUtils.showToast(CardApplyActivity.this,resMsg);
            }
        });
        getCardAmountAction.sendAction(mGetType, "02", "1");
    }

    /**
     * 文件上传
     */
    private void requestCheck() {
        // The front photo is always uploaded; the second is added unless the card type is 99. The
        // front file's name goes along as the action's first argument.
        showProgress();
        List<File> fileList = new ArrayList<>();
        fileList.add(idCardAFile);
        if(!cardType.equals("99")) {
            fileList.add(idCardBFile);
        }
        fileUploadAction.sendAction(idCardAFile.getName(), fileList);
    }

    @Override
    public void onFileUploadSucces(String getinfo) {
        System.out.println(getinfo);
        try {
            // The response's "pathList" object maps each uploaded file name to its server path,
            // looked up by File.getName. A missing key makes getString throw; the exception is
            // caught, printed, and no apply request is sent.
            JSONObject fileInfo =new JSONObject(getinfo);
            JSONObject info2 = fileInfo.getJSONObject("pathList");
            NewCardApplyAction action = new NewCardApplyAction(this, this);
            CardNewApplyRequstBody body = new CardNewApplyRequstBody();
            // Business type "02" and express type "1" are fixed; the mail fields are sent as
            // typed, even when pick-up was chosen.
            body.setBusinessType("02");
            body.setCardType(cardType);
            body.setIDCard(idCard);
            body.setExpressType("1");
            body.setMailAddress(etMailAddress.getText().toString());
            body.setMailName(etMailName.getText().toString());
            body.setMailPhone(etMailPhone.getText().toString());
            body.setName(name);
            body.setPhone(phone);
            body.setPayWay(paypursePaytypeLvAdapter.getPaytypeCode());
            body.setAmount(totleAmount);
            body.setOldCardNo(cardNo);
            // A pick-up address code is only included for self pick-up.
            if (mGetType.equals("01")) {
                body.setTakeAddressCode(addressCode);
            }
            body.setTakeType(mGetType);
            // The second photo's path is sent as the credentials image unless cardType is
            // "normal", and only when that file exists and its path is not empty.
            if(!cardType.equals("normal")){
                if (null != idCardBFile && !TextUtils.isEmpty(info2.getString(idCardBFile.getName()))) {
                    body.setCredentialsImage(info2.getString(idCardBFile.getName()));
                }
            }
            if (null != idCardAFile && !TextUtils.isEmpty(info2.getString(idCardAFile.getName()))) {
                body.setIdFrontImage(info2.getString(idCardAFile.getName()));
            }
            action.sendNewCardApply(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFileUploadFaild(String resmsg) {
        dissmissProgress();
        ToastUtils.showToast(this, resmsg);
    }

    @Override
    public void newCardApplySuccess(ArrayList<String> getinfo) {
        dissmissProgress();
        if (getinfo.get(0).equals("01")) {
            try {
                NewCardApplyInfo applyInfo = new Gson().fromJson(getinfo.get(2), NewCardApplyInfo.class);
                if(totleAmount==0){
                    showAlertDialog("补办申请成功", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }else {
                    requestForPayUnity(applyInfo.getPlateOrderId());
                }
            } catch (Exception e) {
                showExceptionAlertDialog();
            }
        } else {
            checkAllUpadate(getinfo.get(0), getinfo);
        }
    }

    @Override
    public void newCardApplyFailed(String reqMes) {
        dissmissProgress();
        ToastUtils.showToast(this, reqMes);
    }

    private void requestForPayUnity( String plateOrderId) {
        // No order is created for a zero fee or when no phone came with the intent.
        if (totleAmount==0||TextUtils.isEmpty(phone)) {
            return;
        }

        showProgress();
        PayUnifyAction action = new PayUnifyAction(this, this);
        // Sends the fee, fixed business code "08", the applicant's phone, the chosen payment code,
        // the logged-in phone, the card type and the order id; the result arrives in
        // onPayUnifySuccess or onPayUnifyFailed.
        action.sendAction(totleAmount, "08", phone, paypursePaytypeLvAdapter.getPaytypeCode(), sharePreferenceLogin.getLoginPhone(), "", "", "", cardType,plateOrderId);
    }

        @Override
    public void onPayUnifySuccess(ArrayList<String> getinfo) {
        dissmissProgress();
        solveGWPayCallback(getinfo);
    }

    @Override
    public void onPayUnifyFailed(String resmsg) {
        dissmissProgress();
    }

    /**
     * Status "01" hands off to the payment SDK, "31" shows the server message at index 1, and
     * other codes go to the base class handler. Any exception shows the generic error dialog.
     */
    private void solveGWPayCallback(ArrayList<String> getinfo) {
        try {
            String info1 = getinfo.get(0);
            if (info1.equals("01")) {
                startToPay(getinfo);
            } else if (info1.equals("31")) {
                showExceptionAlertDialog(getinfo.get(1));
            } else {
                checkAllUpadate(info1, getinfo);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    // "21" = UnionPay, "22" = Alipay, "20" = WeChat Pay
    private void startToPay(ArrayList<String> getinfo) {
        // The payment code chosen in the list decides which SDK parses and gets the payment
        // parameters from index 2; any other code shows a function-not-open message.
        if(paypursePaytypeLvAdapter.getPaytypeCode().equals("21")){
            UnionBean unionBean = new UnionBean();
            unionBean = JsonComomUtils.parseAllInfo(getinfo.get(2), unionBean);

            PayUtils.unionPay(this, unionBean.getPayParam().getTn());
        }else if(paypursePaytypeLvAdapter.getPaytypeCode().equals("22")){
            AlipayBean alibean = new AlipayBean();
            alibean = JsonComomUtils.parseAllInfo(getinfo.get(2), alibean);

            PayUtils.aliPay(this, alibean.getPayParam().getOrderStr(),aliHandler);
        }else if(paypursePaytypeLvAdapter.getPaytypeCode().equals("20")){
            WeichatBean weichatBean = new WeichatBean();
            weichatBean = JsonComomUtils.parseAllInfo(getinfo.get(2), weichatBean);

            PayUtils.weichatPay(this, weichatBean);
        }else{
            showExceptionAlertDialog(getString(R.string.app_function_notopen));
        }
    }

    /**
     * Receives the Alipay result map posted through PayUtils.aliPay. Only a resultStatus of "9000"
     * is reported as success, and either dialog closes the screen when dismissed.
     */
    private Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //回调返回的数据就是在这里的
            Map<String, String> map = (Map<String, String>) msg.obj;
            String resultStatus = map.get("resultStatus");
            String tip = "";
            if (resultStatus.equals("9000")) {
                tip = "支付成功";
            } else {
                tip = "支付失败";
            }
            showAlertDialog(tip, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayCallback(WechatPayEvent wechatPayEvent) {
        // WeChat Pay results arrive as an EventBus event on the main thread. Success shows the
        // dialog that closes the screen; otherwise code -2 shows a cancel toast, and any other
        // failure shows its message only when it has one.
        if (wechatPayEvent.isSuccess()) {
            showSuccessDiaLog();
        } else {
            // -2: user cancelled
            if (wechatPayEvent.getErrorCode() == -2) {
                ToastUtils.showToast(this, "支付取消");
            } else if (!TextUtils.isEmpty(wechatPayEvent.getMessage())) {
                ToastUtils.showToast(this, wechatPayEvent.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscription made in beforeLayout so events stop reaching this
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
