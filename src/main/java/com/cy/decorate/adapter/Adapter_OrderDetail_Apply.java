/*
 * Renders the payment applications of an order detail screen and routes taps to the surcharge,
 * payment and grant detail fragments. A type 4 row shows the surcharge block with base budget,
 * surcharge and their total. Any other type shows the project block with name, amount, times,
 * status and number. The is_employer flag and the item's code decide whether the action button
 * shows and what it says. The button's click handler then branches on its current text. The order
 * id, work type, employer flag and base budget are fixed per adapter and passed on to each
 * fragment it opens.
 */
package com.cy.decorate.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.decorate.module5_release.GrantDetailFragment;
import com.cy.decorate.module5_release.NewPayFragment;
import com.cy.decorate.module5_release.SurchargeFragment;
import com.jack.ma.decorate.R;
import com.q.common_code.entity.Bean_MyOrderDetail;
import com.q.common_code.helper.PopUp_Helper;
import com.q.jack_util.base.BaseFragment;
import com.q.jack_util.weidgt.MyButton;

import java.math.BigDecimal;

public class Adapter_OrderDetail_Apply extends BaseQuickAdapter<Bean_MyOrderDetail.DataBean.ApplyListBean, BaseViewHolder> {
    /**
     * Order-wide values set once in the constructor; id and workType go to every opened fragment,
     * and is_employer picks which button rules apply.
     */
    private String id;
    private String workType;
    private String is_employer;
    /**
     * Base budget as a numeric string; type 4 rows show it as the base amount and add it to the
     * surcharge for their total.
     */
    private String single_budget;
    private BaseFragment mFragment;

    public Adapter_OrderDetail_Apply(BaseFragment mFragment, String id, String workType, String is_employer, String single_budget) {
        // No list is passed here, so rows must be supplied later through the library adapter's
        // data methods.
        super(R.layout.item_orderdetail_apply);
        this.mFragment = mFragment;
        this.id = id;
        this.workType = workType;
        this.is_employer = is_employer;
        this.single_budget = single_budget;
    }

    @Override
    protected void convert(BaseViewHolder helper, Bean_MyOrderDetail.DataBean.ApplyListBean item) {
        MyButton tvBtn = helper.getView(R.id.btn_fujiafei);
        tvBtn.setGoldButton();

        // Amounts are rounded to two decimals; a trailing ".0" is padded to ".00"
        String moneyTemp = item.getApply_money();
        // Precondition: apply_money must parse as a decimal, or the BigDecimal constructor throws.
        // Example: "12" rounds to 12.00, doubleValue gives 12.0, so mm becomes "12.00"; "12.345"
        // becomes "12.35".
        BigDecimal bigDecimal = new BigDecimal(moneyTemp).setScale(2, BigDecimal.ROUND_HALF_UP);
        String mm = "" + bigDecimal.doubleValue();
        if (mm.endsWith(".0")) {
            mm = mm + "0";
            // The item is rewritten only when padding happened, so an input like "12.345" stays as
            // it was in the item even though mm shows "12.35".
            item.setApply_money(mm);
        }

        // The base budget goes through the same rounding and padding but is never written back;
        // single_budget must also be numeric.
        String moneyTemps = single_budget;
        BigDecimal bigDecimals = new BigDecimal(moneyTemps).setScale(2, BigDecimal.ROUND_HALF_UP);
        String mms = "" + bigDecimals.doubleValue();
        if (mms.endsWith(".0")) {
            mms = mms + "0";
        }

        if (item.getType().equals("4")) {
            helper.setGone(R.id.ll_gongcheng, false);
            helper.setGone(R.id.ll_fujiafei, true);

            helper.setText(R.id.tv_jichu, "￥" + mms);
            helper.setText(R.id.tv_fujia, "￥" + mm);
            helper.setText(R.id.tv_beizhu, item.getApply_mes());
            helper.setText(R.id.tv_beizhu_, "备　注：");

            // The total adds the item's stored amount to the padded budget as doubles and rounds
            // again; surcharge "20.00" and budget "100.00" give 120.0, shown as "120.00".
            double moneyTem = Double.valueOf(item.getApply_money()) + Double.valueOf(mms);
            BigDecimal bigDecimall = new BigDecimal(moneyTem).setScale(2, BigDecimal.ROUND_HALF_UP);
            String moneyTemgg = "" + bigDecimall.doubleValue();

            if (("" + moneyTemgg).endsWith(".0")) {
                moneyTemgg = moneyTemgg + "0";
            }

            helper.setText(R.id.tv_total, "￥" + moneyTemgg);

            // Employer side: code 1 shows the button with whatever text it already has, codes 2
            // and 3 hide it, and any other code leaves its visibility unchanged.
            if (is_employer.equals("1")) {
                String code = item.getCode();
                if (code.equals("1")) {
                    helper.setGone(R.id.btn_fujiafei, true);
                } else if (code.equals("2")) {
                    helper.setGone(R.id.btn_fujiafei, false);
                } else if (code.equals("3")) {
                    helper.setGone(R.id.btn_fujiafei, false);
                }
            } else {
                if (item.getCode().equals("1")) {
                    helper.setGone(R.id.btn_fujiafei, true);
                    helper.setText(R.id.btn_fujiafei, "调整附加费");
                } else if (item.getCode().equals("2")) {
                    helper.setGone(R.id.btn_fujiafei, false);
                } else {
                    helper.setGone(R.id.btn_fujiafei, false);
                }
            }
            helper.setOnClickListener(R.id.btn_fujiafei, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen by the label at tap time, so a label matching neither
                    // string does nothing.
                    if (tvBtn.getText().toString().equals("调整附加费")) {
                        BaseFragment fragment = SurchargeFragment.newInstance(id, workType, false, item, item.getId(), is_employer);
                        mFragment.baseStart(fragment);
                    } else if (tvBtn.getText().toString().equals("支付附加费")) {
                        BaseFragment fragment = NewPayFragment.newInstance(id, workType, item.getApply_money());
                        mFragment.baseStart(fragment);
                    }

                }
            });

        } else {
            helper.setGone(R.id.ll_gongcheng, true);
            helper.setGone(R.id.ll_fujiafei, false);
            helper.setOnClickListener(R.id.btn_deal, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For type 1 the label decides: the application-handling label first asks the
                    // user to confirm a signed contract and opens NewPayFragment only when the
                    // right-hand button is chosen; the adjustment label opens SurchargeFragment
                    // with false as its third argument, where the row click passes true.
                    if (item.getType().equals("1")) {
                        MyButton tvButton = helper.getView(R.id.btn_deal);
                        if (tvButton.getText().toString().equals("处理申请")) {
                            PopUp_Helper.INSTANCE.show2Button(mFragment.getMActivity(), "提示", "请确定已和施工方签订合同之后再付款，未签合同引发的后续问题由您承担", "取消", "确定", new PopUp_Helper.pupUpListener() {
                                @Override
                                public void isRight(boolean isRight) {
                                    if (isRight) {
                                        BaseFragment fragment = NewPayFragment.newInstance(id, workType, item.getApply_money());
                                        mFragment.baseStart(fragment);
                                    }
                                }
                            });
                        } else if (tvButton.getText().toString().equals("调整工程款")) {
                            BaseFragment fragment = SurchargeFragment.newInstance(id, workType, false, item, item.getId(), is_employer);
                            mFragment.baseStart(fragment);
                        }
                    } else if (item.getType().equals("2")) {
                        BaseFragment fragment = GrantDetailFragment.newInstance(id, workType, item.getType(), item, is_employer);
                        mFragment.baseStart(fragment);
                    } else if (item.getType().equals("3")) {
                        BaseFragment fragment = GrantDetailFragment.newInstance(id, workType, item.getType(), item, is_employer);
                        mFragment.baseStart(fragment);
                    }
                }
            });

            helper.setText(R.id.tv_name, item.getApply_type());
            // The amount uses the rounded, padded mm, not the raw item value.
            helper.setText(com.q.jack_util.R.id.tv_money, "￥" + mm);
            helper.setText(R.id.tv_apply_time, item.getApply_time());
            helper.setText(R.id.tv_status, item.getApply_status());
            helper.setText(R.id.tv_bianhao, item.getApply_number());

            // The payment time row appears only when a pay time is present; null or empty hides
            // it.
            if (TextUtils.isEmpty(item.getPay_time())) {
                helper.setGone(R.id.ll_pay_time, false);
            } else {
                helper.setGone(R.id.ll_pay_time, true);
                helper.setText(R.id.tv_pay_time, item.getPay_time());
            }

            // Employer side: code 1 shows the button labelled with the application-handling text,
            // codes 2 and 3 hide it, and other codes leave it as it was.
            if (is_employer.equals("1")) {
                String code = item.getCode();
                if (code.equals("1")) {
                    helper.setGone(R.id.btn_deal, true);
                    MyButton btnButton = helper.getView(R.id.btn_deal);
                    btnButton.setText("处理申请");
                } else if (code.equals("2")) {
                    helper.setGone(R.id.btn_deal, false);
                } else if (code.equals("3")) {
                    helper.setGone(R.id.btn_deal, false);
                }
            } else {
                // Other side: only a type 1 row with code 1 shows the button, labelled with the
                // project payment adjustment text.
                if (item.getCode().equals("1")) {
                    if (item.getType().equals("1")) {
                        helper.setGone(R.id.btn_deal, true);
                        MyButton btnButton = helper.getView(R.id.btn_deal);
                        btnButton.setText("调整工程款");
                    } else {
                        helper.setGone(R.id.btn_deal, false);
                    }
                } else {
                    helper.setGone(R.id.btn_deal, false);
                }
            }

            // Code 3 turns the status text red.
            if (item.getCode().equals("3")) {
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(com.q.common_code.R.color.color_ff1e1e));
            }
        }

        // A tap on the whole row opens a detail screen: types 1 and 4 go to SurchargeFragment with
        // true as its third argument, and types 2 and 3 go to GrantDetailFragment; rows of any
        // other type get no listener set here.
        if (item.getType().equals("1") || item.getType().equals("4")) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SurchargeFragment fragment = SurchargeFragment.newInstance(id, workType, true, item, item.getId(), is_employer);
                    mFragment.baseStart(fragment);
                }
            });
        } else if (item.getType().equals("2")) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFragment fragment = GrantDetailFragment.newInstance(id, workType, item.getType(), item, is_employer);
                    mFragment.baseStart(fragment);
                }
            });
        } else if (item.getType().equals("3")) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFragment fragment = GrantDetailFragment.newInstance(id, workType, item.getType(), item, is_employer);
                    mFragment.baseStart(fragment);
                }
            });
        }
    }
}
