/*
 * Shows one pending request to join a group and lets the user approve or reject it. The applicant
 * arrives as a JSON string in the launching intent and is parsed into a GroupMemberPojo. onCreate
 * runs the title, view and data steps in that order, and the click handlers rely on the parsed
 * object. Both decisions go through GroupManager.applyVerify with a decision code. Its callback
 * reports the result as a toast.
 */
package com.jaldania.screen.yiqu.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.manager.GroupManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.GroupMemberPojo;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogPublic;
import com.jaldania.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApplyDetailActivity extends BackTitleActivity{
    private ImageView iv_apply_icon;
    private TextView tv_apply_name;
    private TextView tv_apply_time;

    private GroupMemberPojo groupMemberPojo;
    private String groupMemberPojoStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is kept as a raw string here and parsed only in initData, after the views have
        // been bound.
        groupMemberPojoStr = getIntent().getStringExtra("groupMemberPojoStr");
        initTitle();
        initView();
        initData();

    }

    /*****初始化标题*/
    private void initTitle(){
        // setContentView runs in the first init step because initView and initData look up views
        // that exist only once this layout is inflated.
        setContentView(R.layout.activity_apply_detail);
        ImageView ib = (ImageView) findViewById(R.id.imageBack);
        ib.setImageResource(R.drawable.ic_wback_white_normal);
        setBackTitleBackgroundColor(getResources().getColor(R.color.base_unition_color));
        setTitle("申请信息",getResources().getColor(R.color.base_light_gray_color));
    }

    private void initView(){
        iv_apply_icon = (ImageView) findViewById(R.id.iv_apply_icon);
        tv_apply_name = (TextView) findViewById(R.id.tv_apply_name);
        tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
        // Both action buttons share one listener, which tells them apart by view id.
        findViewById(R.id.tv_pass_apply).setOnClickListener(onClickListener);
        findViewById(R.id.tv_refuse_apply).setOnClickListener(onClickListener);
    }

    private void initData(){
        // Parsing fills groupMemberPojo, which the click handlers later read for the group user id
        // and nickname.
        groupMemberPojo = JSON.parseObject(groupMemberPojoStr,GroupMemberPojo.class);
        CommonUtils.loadImage(groupMemberPojo.getAvatar(),R.drawable.default_user,iv_apply_icon);
        tv_apply_name.setText(groupMemberPojo.getNickName());
        // getUpdated is passed to Date as milliseconds and formatted as year-month-day in the
        // device's default time zone, followed by a fixed suffix.
        tv_apply_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(groupMemberPojo.getUpdated())) + "申请");
    }

    private View.OnClickListener onClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.tv_pass_apply:
                    // Approval sends decision code 1 at once, with no confirmation step; the
                    // callback shows a fixed success toast, or on failure the message passed back.
                    GroupManager.getInstance().applyVerify(groupMemberPojo.getGroupUserId(),1,new GroupManager.OnGroupListener() {
                        @Override
                        public void onFinish(boolean bl, String msg, CommReply commReply) {
                            if(bl){
                                ToastUtil.makeTextAndShowToast(ApplyDetailActivity.this, "同意加入成功", Toast.LENGTH_SHORT);
                            }else{
                                ToastUtil.makeTextAndShowToast(ApplyDetailActivity.this, msg, Toast.LENGTH_SHORT);
                            }
                        }
                    });
                    break;
                case R.id.tv_refuse_apply:
                    // Rejecting first opens a confirmation dialog naming the applicant; no request
                    // is sent unless its OK button is tapped.
                    DialogPublic dialogPublic = new DialogPublic(ApplyDetailActivity.this,"拒绝申请","拒绝操作将拒绝“" + groupMemberPojo.getNickName() + "加入群组");
                    dialogPublic.show();
                    dialogPublic.setOKButtonTitle("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This is the same call as approval but with decision code 0, and the
                            // activity stays open after either outcome.
                            GroupManager.getInstance().applyVerify(groupMemberPojo.getGroupUserId(),0,new GroupManager.OnGroupListener() {
                                @Override
                                public void onFinish(boolean bl, String msg, CommReply commReply) {
                                    if(bl){
                                        ToastUtil.makeTextAndShowToast(ApplyDetailActivity.this, "拒绝加入成功", Toast.LENGTH_SHORT);
                                    }else{
                                        ToastUtil.makeTextAndShowToast(ApplyDetailActivity.this, msg, Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                        }
                    });

                    break;
            }
        }
    };
}
