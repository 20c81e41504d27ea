/*
 * Binds one home-page recommendation entry to the shared item_home_new row. The item's numeric
 * type picks which section is shown: 5 shows ll_type1 with store name, star rating, distance and
 * logo; 2 shows ll_type2 with case details and a company logo; 3 shows ll_type3 with company stats
 * and a rating; 4 shows ll_type5 with a product price and its store. Each branch sets all four
 * section containers, because a recycled holder keeps the previous item's visibility. The visit
 * count and source text at the end are filled for every non-null item, whatever its type.
 */
package com.cy.decorate.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cy.decorate.csx.ImageUtil;
import com.jack.ma.decorate.R;
import com.q.common_code.entity.Bean_Home_Page_New;

public class HomeAdapter extends BaseQuickAdapter<Bean_Home_Page_New.DataBeanX.RecommendBean.DataBean, BaseViewHolder> {

    public HomeAdapter() {
        super(R.layout.item_home_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bean_Home_Page_New.DataBeanX.RecommendBean.DataBean item) {

        // A null item leaves the holder exactly as it was last bound.
        if (item != null) {
            int type = item.getType();
            if (type == 5) {
                // In BaseViewHolder, setGone(id, true) makes the view VISIBLE and false makes it
                // GONE, so exactly one of the four sections shows.
                helper.setGone(R.id.ll_type1, true);
                helper.setGone(R.id.ll_type2, false);
                helper.setGone(R.id.ll_type3, false);
                helper.setGone(R.id.ll_type5, false);

                helper.setText(R.id.tv_name, item.getStore_name());
                String star = item.getStar();
                if (TextUtils.isEmpty(star)) {
                    // setVisible(false) makes the star row INVISIBLE rather than GONE, so it keeps
                    // its space in the layout.
                    helper.setVisible(R.id.ll_star, false);
                } else {
                    helper.setVisible(R.id.ll_star, true);
                    // The rating arrives as a string and is parsed as a double, then truncated, so
                    // "4.7" becomes 4 and lights the first four stars.
                    Double i = Double.valueOf(star);
                    int s = i.intValue();
                    // Each case shows the first s icons and hides the rest, so a holder reused
                    // from a higher rating does not keep its extra stars.
                    switch (s) {
                        case 1:
                            helper.setGone(R.id.iv_star1, true);
                            helper.setGone(R.id.iv_star2, false);
                            helper.setGone(R.id.iv_star3, false);
                            helper.setGone(R.id.iv_star4, false);
                            helper.setGone(R.id.iv_star5, false);
                            break;
                        case 2:
                            helper.setGone(R.id.iv_star1, true);
                            helper.setGone(R.id.iv_star2, true);
                            helper.setGone(R.id.iv_star3, false);
                            helper.setGone(R.id.iv_star4, false);
                            helper.setGone(R.id.iv_star5, false);
                            break;
                        case 3:
                            helper.setGone(R.id.iv_star1, true);
                            helper.setGone(R.id.iv_star2, true);
                            helper.setGone(R.id.iv_star3, true);
                            helper.setGone(R.id.iv_star4, false);
                            helper.setGone(R.id.iv_star5, false);
                            break;
                        case 4:
                            helper.setGone(R.id.iv_star1, true);
                            helper.setGone(R.id.iv_star2, true);
                            helper.setGone(R.id.iv_star3, true);
                            helper.setGone(R.id.iv_star4, true);
                            helper.setGone(R.id.iv_star5, false);
                            break;
                        case 5:
                            helper.setGone(R.id.iv_star1, true);
                            helper.setGone(R.id.iv_star2, true);
                            helper.setGone(R.id.iv_star3, true);
                            helper.setGone(R.id.iv_star4, true);
                            helper.setGone(R.id.iv_star5, true);
                            break;
                    }
                }
                // The distance is shown as it arrives, with "km" appended and no rounding.
                helper.setText(R.id.tv_km, item.getDistance() + "km");
                helper.setText(R.id.tv_miaoshu, item.getM_range());
                ImageView image = helper.getView(R.id.iv_main);
                ImageUtil.loadImage(item.getStore_logo(),image);

            } else if (type == 2) {//案例
                helper.setGone(R.id.ll_type1, false);
                helper.setGone(R.id.ll_type2, true);
                helper.setGone(R.id.ll_type3, false);
                helper.setGone(R.id.ll_type5, false);
                helper.setText(R.id.tv_name,item.getCase_name());
                // Joins house, area and style with bars, for example house "A", sm 90 and style
                // "B" give "A|90㎡|B".
                helper.setText(R.id.tv_anli_2, item.getHouse() + "|" + item.getSm() + "㎡|" + item.getStyle_name());
                // The company logo goes into the small section icon, while the case's main image
                // fills the shared iv_main.
                ImageView image = helper.getView(R.id.iv_logo_2);
                ImageUtil.loadImage(item.getCompany_logo(),image);
                helper.setText(R.id.tv_company_2, item.getCompany_name());


                ImageView image2 = helper.getView(R.id.iv_main);
                ImageUtil.loadImage(item.getMain_image(),image2);
            } else if (type == 3) {//公司
                helper.setGone(R.id.ll_type1, false);
                helper.setGone(R.id.ll_type2, false);
                helper.setGone(R.id.ll_type3, true);
                helper.setGone(R.id.ll_type5, false);
                helper.setText(R.id.tv_name, item.getCompany_name());

                // Uses the same parse-and-truncate star logic as type 5, but on the ids with the
                // _3 suffix that belong to this section.
                String star = item.getStar();
                if (TextUtils.isEmpty(star)) {
                    helper.setVisible(R.id.ll_star3, false);
                } else {
                    helper.setVisible(R.id.ll_star3, true);
                    Double i = Double.valueOf(star);
                    int s = i.intValue();
                    switch (s) {
                        case 1:
                            helper.setGone(R.id.iv_star1_3, true);
                            helper.setGone(R.id.iv_star2_3, false);
                            helper.setGone(R.id.iv_star3_3, false);
                            helper.setGone(R.id.iv_star4_3, false);
                            helper.setGone(R.id.iv_star5_3, false);

                            break;
                        case 2:
                            helper.setGone(R.id.iv_star1_3, true);
                            helper.setGone(R.id.iv_star2_3, true);
                            helper.setGone(R.id.iv_star3_3, false);
                            helper.setGone(R.id.iv_star4_3, false);
                            helper.setGone(R.id.iv_star5_3, false);

                            break;
                        case 3:
                            helper.setGone(R.id.iv_star1_3, true);
                            helper.setGone(R.id.iv_star2_3, true);
                            helper.setGone(R.id.iv_star3_3, true);
                            helper.setGone(R.id.iv_star4_3, false);
                            helper.setGone(R.id.iv_star5_3, false);

                            break;
                        case 4:
                            helper.setGone(R.id.iv_star1_3, true);
                            helper.setGone(R.id.iv_star2_3, true);
                            helper.setGone(R.id.iv_star3_3, true);
                            helper.setGone(R.id.iv_star4_3, true);
                            helper.setGone(R.id.iv_star5_3, false);

                            break;
                        case 5:
                            helper.setGone(R.id.iv_star1_3, true);
                            helper.setGone(R.id.iv_star2_3, true);
                            helper.setGone(R.id.iv_star3_3, true);
                            helper.setGone(R.id.iv_star4_3, true);
                            helper.setGone(R.id.iv_star5_3, true);

                            break;
                    }

                }


                // Each count is wrapped in a fixed label, for example comment_count 12 gives
                // "评价：12条".
                helper.setText(R.id.tv_pingjia_3, "评价：" + item.getComment_count() + "条");
                // The distance text is set on the view with id ll_km_3, which must be a TextView
                // for setText to work.
                helper.setText(R.id.ll_km_3, item.getDistance() + "km");
                helper.setText(R.id.tv_qianyue_3, "近期签约：" + item.getSign() + "户");
                helper.setText(R.id.tv_junjia_3, "均价：" + item.getCost());
                ImageView image = helper.getView(R.id.iv_main);
                // For companies, iv_main shows the logo rather than a photo.
                ImageUtil.loadImage(item.getLogo(),image);

            } else if (type == 4) {
                helper.setGone(R.id.ll_type1, false);
                helper.setGone(R.id.ll_type2, false);
                helper.setGone(R.id.ll_type3, false);
                helper.setGone(R.id.ll_type5, true);
                helper.setText(R.id.tv_name, item.getProduct_name());
                // This price id comes from the com.q.jack_util module's R class, not the app's own
                // R. The price gets a yuan sign in front, so ot_price 99 gives "￥99".
                helper.setText(com.q.jack_util.R.id.tv_money, "￥" + item.getOt_price());

                helper.setText(R.id.tv_company_5, item.getStore_name());
                ImageView image = helper.getView(R.id.iv_logo_5);
                // The store logo goes into the section icon and the product image fills iv_main.
                ImageUtil.loadImage(item.getStore_logo(),image);
                ImageView image2 = helper.getView(R.id.iv_main);
                ImageUtil.loadImage(item.getImage(),image2);

            }
            // These two lines sit outside the type branches, so they run for every non-null item,
            // including types not handled above.
            helper.setText(R.id.tv_look, item.getVisit());
            helper.setText(R.id.tv_weizhi, item.getSource());

        }

    }
}
