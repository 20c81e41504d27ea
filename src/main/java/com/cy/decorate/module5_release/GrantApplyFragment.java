/*
 * Provides a form that submits a funding request for one order, with an amount, a reason, a
 * project name and up to five attached files. The "status" argument chooses the title, the button
 * text and which of two HttpMap requests is sent. Picked files live in the shared PickerManager
 * list. On submit, each picked file is uploaded on its own NoHttp queue, and the returned file ids
 * are collected in filePath. Once the number of ids equals the number of picked files, apply()
 * sends the form, and a successful response pops the page. onDestroyView empties the shared list
 * so the next screen starts with no files.
 */
package com.cy.decorate.module5_release;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cy.decorate.adapter.FilePathAdapter;
import com.cy.decorate.csx.filepicker.FilePickerActivity;
import com.cy.decorate.csx.filepicker.PickerManager;
import com.cy.decorate.csx.filepicker.model.FileEntity;
import com.google.gson.Gson;
import com.jack.ma.decorate.R;
import com.q.common_code.constant.HttpMap;
import com.q.common_code.constant.Url_Final;
import com.q.common_code.entity.BaseBean;
import com.q.common_code.entity.Bean_FilePath;
import com.q.common_code.entity.FileUploadBean;
import com.q.common_code.util.RecycleViewUtil;
import com.q.jack_util.base.BaseFragment;
import com.q.jack_util.base.BindLayout;
import com.q.jack_util.http.HttpUtil;
import com.q.jack_util.http.listener.HttpListener;
import com.q.jack_util.weidgt.MyButton;
import com.socks.library.KLog;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.fragment_grant_apply)
public class GrantApplyFragment extends BaseFragment {

    /**
     * This code must match the check in onActivityResult, which ties the picker's result to this
     * fragment.
     */
    private static int FILE_REQUEST_CODE = 329;
    /**
     * This view's id comes from a different R class than the other bound views.
     */
    @BindView(com.jjly.jianjialiye.R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.et_project_name)
    EditText etProjectName;
    @BindView(R.id.tv_upload)
    TextView tv_upload;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    private FilePathAdapter mAdapter;

    private String orderId;
    private String status;
    @BindView(R.id.btn_apply)
    MyButton btn_apply;

    public static GrantApplyFragment newInstance(String orderId,String status) {
        GrantApplyFragment demoFragment = new GrantApplyFragment();
        Bundle args = new Bundle();
        args.putString("orderId",orderId);
        args.putString("status",status);
        demoFragment.setArguments(args);
        return demoFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        orderId = arguments.getString("orderId");
        status = arguments.getString("status");
        // Any status other than the two handled texts leaves the default title and button text,
        // and apply() then sends no request.
        if (status.equals("申请拨款")){
            settitleText("拨款申请","");
            btn_apply.setText("提交拨款申请");
        }else if (status.equals("申请尾款")){
            settitleText("尾款申请","");
            btn_apply.setText("提交尾款申请");
        }

        ll_root.setBackgroundColor(getResources().getColor(R.color.white));
        mAdapter = new FilePathAdapter();
        RecycleViewUtil.bindRecycleview(_mActivity, rcv, mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    // Removes the file by position from the shared list, which the adapter was
                    // given in onActivityResult, so the next upload uses the shortened list.
                    case R.id.tv_clean:
                        PickerManager.getInstance().files.remove(i);
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void getData() {
        // The watcher is registered in getData() rather than initView(), so it only takes effect
        // once getData() has run.
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                moneyText(etMoney);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void moneyText(EditText editText) {
        String str = editText.getText().toString();
        // Strips a leading zero unless it is followed by a dot: "05" becomes "5" and "0.5" stays.
        // Because setText fires this watcher again, "007" becomes "07" and then "7".
        if (str.startsWith("0")&&str.length()>=2){
            if (!".".equals(String.valueOf(str.charAt(1)))) {
                str = str.substring(1, str.length());
                editText.setText(str);
                // Moves the cursor to the end, since setText would otherwise leave it at the
                // start.
                editText.setSelection(str.length());
            }
        }
    }

    /**
     * Receives one entry per successful upload and is cleared at the start of each submit, so a
     * retry re-uploads every file.
     */
    private List<Bean_FilePath> filePath = new ArrayList<>();

    @OnClick({ R.id.tv_upload,R.id.btn_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_upload:
                pickFile();
                break;
            case R.id.btn_apply:
                // With no files picked, the form is sent at once with an empty file-id string.
                if (PickerManager.getInstance().files.size()!=0){
                    filePath.clear();
                    for (int i = 0; i <PickerManager.getInstance().files.size() ; i++) {
                        String path = PickerManager.getInstance().files.get(i).getPath();
                        String name = PickerManager.getInstance().files.get(i).getName();
                        // Each file is uploaded as its own request; responses may arrive in any
                        // order, so the order of the ids may differ from the pick order.
                        upload(path,name);
                    }
                }else {
                    apply();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the list is re-read from the singleton even when the
        // picker was cancelled.
        if (requestCode == FILE_REQUEST_CODE) {
            KLog.e("选择文件");
            ArrayList<FileEntity> select_file_list = PickerManager.getInstance().files;
            mAdapter.setNewData(select_file_list);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void pickFile() {
        // With five or more files already picked, the picker is not opened.
        if (PickerManager.getInstance().files.size() >= 5) {
            toastLong("最多只能上传5个文件");
            return;
        }
        // 打开文件选择器
        Intent intent = new Intent(_mActivity, FilePickerActivity.class);
        startActivityForResult(intent, FILE_REQUEST_CODE);
    }
    private void upload(String path,String name) {
        showProgress("正在上传",false);
        // Each upload uses a fresh queue, which onFinish stops after the single request completes.
        RequestQueue mQueue = NoHttp.newRequestQueue();
        Request request = NoHttp.createStringRequest(Url_Final.INSTANCE.getUrl("napi/tool/uploadFile"),RequestMethod.POST);
        request.add("file", new FileBinary(new File(path)));
        mQueue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                FileUploadBean data = new Gson().fromJson(response.get(),FileUploadBean.class);
                // path and name are the upload() arguments captured by this listener.
                filePath.add(new Bean_FilePath(path,data.getData().getFile_id(),name));

                // apply() runs only after the last pending upload succeeds. If any upload fails,
                // the count never matches and nothing is submitted until the button is tapped
                // again.
                if (filePath.size()==PickerManager.getInstance().files.size()){
                    hideProgress();
                    apply();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // This hides the progress dialog on the first failure, even though other uploads
                // may still be running.
                hideProgress();
                toastLong("文件上传失败，请重试");
            }

            @Override
            public void onFinish(int what) {
                mQueue.stop();
            }
        });
    }
    private void apply() {

        StringBuffer file_idBuffer=new StringBuffer();
        if (filePath.size()!=0) {
            for (int j = 0; j < filePath.size(); j++) {
                String file_id = filePath.get(j).getFile_id();
                file_idBuffer.append(file_id + ",");
            }
        }
        // For example, ids "a" and "b" build "a,b," and are trimmed below to "a,b".
        String file_id = file_idBuffer.toString();
        //判断一下，如果有才截取 要不下标会越界
        if (file_id.length()!=0) {
            file_id = file_id.substring(0, file_id.length() - 1);
        }
        // Both branches send the same fields and differ only in the request built by HttpMap.
        if (status.equals("申请尾款")) {
            new HttpUtil()
                    .setRequest(this,
                            HttpMap.INSTANCE.applyBalanceDue(orderId,etMoney.getText().toString(),etReason.getText().toString(),etProjectName.getText().toString(),file_id))
                    .setDialog(true, "", true)
                    .startFragmentMap(new HttpListener<BaseBean>() {
                        @Override
                        public void on_StateSuccess(@Nullable String info, @Nullable BaseBean entity) {
                            pop();
                        }
                    });
        }else if (status.equals("申请拨款")){
            new HttpUtil()
                    .setRequest(this,
                            HttpMap.INSTANCE.advanceEngineeringFunds(orderId,etMoney.getText().toString(),etReason.getText().toString(),etProjectName.getText().toString(),file_id))
                    .setDialog(true, "", true)
                    .startFragmentMap(new HttpListener<BaseBean>() {
                        @Override
                        public void on_StateSuccess(@Nullable String info, @Nullable BaseBean entity) {
                            pop();
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // PickerManager's list is a singleton that outlives this fragment, so clearing it here
        // stops stale files from appearing in the next form.
        PickerManager.getInstance().files.clear();
    }
}
