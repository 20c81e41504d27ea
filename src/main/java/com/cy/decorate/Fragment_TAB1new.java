/*
 * Drives the home tab: a paged two-column recommendation grid whose header holds two image
 * carousels, a category grid, a recommended-worker grid, a city picker and shortcut entries that
 * open other screens. On the first location result after the fragment becomes visible,
 * onSupportVisible stores the location globally, loads page one through getHomePageData, checks
 * whether business is open there and fetches the city list through getData. getHomePageData fills
 * the recommendation list and, on page one only, the worker grid and both carousels, then calls
 * getHeadData to build the category grid. Pull-to-refresh resets page to 1 and load-more
 * increments it, while choosing a city in the popup updates the shared location and reloads. The
 * header views are found once in getHeaderView, and every later step writes into them.
 */
package com.cy.decorate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cy.decorate.adapter.Adapter_ShopList_Top;
import com.cy.decorate.adapter.HomeAdapter;
import com.cy.decorate.adapter.HomeMasterAdapter;
import com.cy.decorate.csx.ImageUtil;
import com.cy.decorate.csx.TestKt;
import com.q.jack_util.webview.Activity_WEBVIEW;
import com.cy.decorate.module1_decorate.company.Fragment1_Company_Detail;
import com.cy.decorate.module1_decorate.company.Fragment1_Company_List;
import com.cy.decorate.module1_decorate.rendering.Fragment1_Rendering_Detail;
import com.cy.decorate.module1_decorate.shop.Fragment1_Shop_List;
import com.cy.decorate.module1_decorate.shop.Fragment1_Store_Detail;
import com.cy.decorate.module1_decorate.shop.Fragment_Request_Goods_Detail;
import com.cy.decorate.module1_decorate.shop.Fragment_Shop_SearchNew;
import com.cy.decorate.module5_release.Fragment_Release_Home;
import com.cy.decorate.module5_release.Fragment_Worker_Detail;
import com.flyco.roundview.RoundRelativeLayout;
import com.google.gson.Gson;
import com.jack.ma.decorate.R;
import com.ma.jack.library_login.Activity_Login;
import com.makeramen.roundedimageview.RoundedImageView;
import com.q.common_code.constant.HttpMap;
import com.q.common_code.entity.Bean_GeneralBannerBean;
import com.q.common_code.entity.Bean_Home_City;
import com.q.common_code.entity.Bean_Home_Page_New;
import com.q.common_code.entity.Bean_IsOpen;
import com.q.common_code.entity.Bean_ShopList;
import com.q.common_code.helper.GDLocationUtil;
import com.q.common_code.helper.PopUp_Helper;
import com.q.common_code.popup.app.Popup_Simple_Rcv;
import com.q.common_code.popup.system.Popup_TwoButton;
import com.q.common_code.util.RecycleViewUtil;
import com.q.jack_util.Const;
import com.q.jack_util.base.BaseFragment;
import com.q.jack_util.base.BindLayout;
import com.q.jack_util.callback.SimpleStringCallback3;
import com.q.jack_util.http.HttpUtil;
import com.q.jack_util.http.listener.HttpListener;
import com.q.jack_util.weidgt.My_ClassicsHeader;
import com.q.jack_util.weidgt.mzbanner.MZBannerView;
import com.q.jack_util.weidgt.mzbanner.holder.MZHolderCreator;
import com.q.jack_util.weidgt.mzbanner.holder.MZViewHolder;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * initView uses the BindView fields such as baseRefreshLayout and baseIncRcv directly, so they
 * must be bound before it is called.
 */
@BindLayout(R.layout.fragment_fragment__tab1new)
public class Fragment_TAB1new extends BaseFragment {
    /**
     * Both carousels live in the header view, so they stay null until getHeaderView runs inside
     * initView.
     */
    private MZBannerView mTopBanner;
    private MZBannerView mMiddleBanner;
    /**
     * rcvhead shows the category grid and rcvMaster the recommended workers; both are found in the
     * header view.
     */
    private RecyclerView rcvhead, rcvMaster;
    /**
     * Created on the first home-page answer with that answer's worker count, and reused for every
     * later answer.
     */
    private HomeMasterAdapter mMasterAdapter;
    @BindView(R.id.base_inc_rcv)
    RecyclerView baseIncRcv;

    @BindView(R.id.base_refreshLayout)
    SmartRefreshLayout baseRefreshLayout;
    private HomeAdapter mAdapter;
    /**
     * The single backing list for the recommendation grid: cleared on page 1, appended to on later
     * pages, and handed to mAdapter after each answer.
     */
    private List<Bean_Home_Page_New.DataBeanX.RecommendBean.DataBean> mList = new ArrayList<>();
    /**
     * tvTuiJian and llTuiJian are shown or hidden together, following whether page 1 returned any
     * workers.
     */
    private TextView tvTuiJian;
    private RoundRelativeLayout llTuiJian;
    @BindView(R.id.base_classicsheader)
    My_ClassicsHeader baseClassicsheader;
    @BindView(R.id.base_classicsfooter)
    ClassicsFooter baseClassicsfooter;
    /**
     * The text of tvCity is both the label and a key: getData matches it against the city list,
     * and getHeadData sends it with the shop-list request.
     */
    private TextView tvCity;
    // 当前的定位
    private AMapLocation mLocation;
    private LinearLayout llCity;
    /**
     * Public and static, so it is shared by every instance and readable from other classes; it is
     * set only when a city is matched or picked, never from the location fix itself.
     */
    public static String mCityNmae;
    /**
     * Empty until getData matches a name or the popup picks a city; onDestroyView resets it so the
     * name match runs again for a rebuilt view.
     */
    private String mCityId;
    /**
     * City code taken from the location fix or from the picked city; it is passed to the company
     * list.
     */
    private String mCityQuhao;
    /**
     * 1-based page number sent with HomePage; the value 1 makes an answer replace the list and
     * reload workers and carousels.
     */
    private int page = 1;

    /**
     * Kept so a carousel click position can be looked up in the same list that was given to
     * setPages; null until the first page-one answer.
     */
    private List<Bean_GeneralBannerBean> banner_top;
    private List<Bean_GeneralBannerBean> banner_bottom;

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read in this class.
     */
    public static Fragment_TAB1new newInstance() {
        Fragment_TAB1new mFragment = new Fragment_TAB1new();
        Bundle mBundle = new Bundle();
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only onRefresh and onLoadMore do work; the other callbacks of this listener are left
        // empty.
        baseRefreshLayout.setOnRefreshLoadMoreListener(new OnMultiListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and getHomePageData steps it back if
                // that page comes back empty.
                page++;
                getHomePageData();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the answer replace the list and reload the workers
                // and carousels.
                page = 1;
                getHomePageData();
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }
        });
        mAdapter = new HomeAdapter();
        // Recommendation items are laid out in two columns.
        RecycleViewUtil.setGridView(_mActivity, baseIncRcv, 2, mAdapter);
        // The header must be built here, before the carousel listeners below, because
        // getHeaderView is what assigns mTopBanner and mMiddleBanner.
        View mBannerView = getHeaderView();
        mAdapter.addHeaderView(mBannerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item type chooses the detail screen and the id field that goes with it; for
                // example, type 4 opens goods detail with getProduct_id(), while type 1 and any
                // unlisted value do nothing.
                Bean_Home_Page_New.DataBeanX.RecommendBean.DataBean item = ((Bean_Home_Page_New.DataBeanX.RecommendBean.DataBean) adapter.getItem(position));
                int type = item.getType();//类型 2为案例，3为装修公司/设计工作室，4为商品，5为店铺
                switch (type) {
                    case 1:

                        break;
                    case 2:
                        baseStart(Fragment1_Rendering_Detail.Companion.newInstance(item.getCase_id(),false));
                        break;
                    case 3:
                        baseStart(Fragment1_Company_Detail.Companion.newInstance(item.getCompany_id()));
                        break;
                    case 4:
                        baseStart(Fragment_Request_Goods_Detail.Companion.newInstance(false,item.getProduct_id()));
                        break;
                    case 5:
                        baseStart(Fragment1_Store_Detail.Companion.newInstance(item.getStore_id()));
                        break;

                }

            }
        });
        mTopBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // position indexes banner_top, the list given to setPages, so pages and data line
                // up. Types 1 to 4 turn slide_value into an integer id with Integer.valueOf, which
                // throws NumberFormatException on non-numeric text, and open case, company, goods
                // or store detail; type 5 passes slide_value unchanged to the web view; other
                // types do nothing.
                Bean_GeneralBannerBean bean_generalBannerBean = banner_top.get(position);
                int slide_type = bean_generalBannerBean.getSlide_type();
                if (slide_type == 1) {
                    baseStart(Fragment1_Rendering_Detail.Companion.newInstance(Integer.valueOf(bean_generalBannerBean.getSlide_value()) , false));
                } else if (slide_type == 2) {
                    baseStart(Fragment1_Company_Detail.Companion.newInstance(Integer.valueOf(bean_generalBannerBean.getSlide_value())));
                } else if (slide_type == 3) {
                    baseStart(Fragment_Request_Goods_Detail.Companion.newInstance(false,Integer.valueOf(bean_generalBannerBean.getSlide_value())));
                }else if (slide_type ==4){
                    baseStart(Fragment1_Store_Detail.Companion.newInstance(Integer.valueOf(bean_generalBannerBean.getSlide_value())));
                }else if (slide_type==5){
                    Activity_WEBVIEW.Companion.Launch(_mActivity,null,bean_generalBannerBean.getSlide_value(),null);
                }
            }
        });
        mMiddleBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Same mapping from slide_type to screen as the top carousel, applied to
                // banner_bottom.
                Bean_GeneralBannerBean bean_generalBannerBean = banner_bottom.get(position);
                int slide_type = bean_generalBannerBean.getSlide_type();
                if (slide_type == 1) {
                    baseStart(Fragment1_Rendering_Detail.Companion.newInstance(Integer.valueOf(bean_generalBannerBean.getSlide_value()), false));
                } else if (slide_type == 2) {
                    baseStart(Fragment1_Company_Detail.Companion.newInstance(Integer.valueOf(bean_generalBannerBean.getSlide_value())));
                } else if (slide_type == 3) {
                    baseStart(Fragment_Request_Goods_Detail.Companion.newInstance(false,Integer.valueOf(bean_generalBannerBean.getSlide_value())));
                }else if (slide_type ==4){
                    baseStart(Fragment1_Store_Detail.Companion.newInstance(Integer.valueOf(bean_generalBannerBean.getSlide_value())));
                }else if (slide_type==5){
                    Activity_WEBVIEW.Companion.Launch(_mActivity,null,bean_generalBannerBean.getSlide_value(),null);
                }
            }
        });


    }

    @Override
    public void getData() {

        // One city-list request does two jobs: it resolves the id of the city being shown and
        // builds the city picker popup.
        new HttpUtil().setRequest(this, HttpMap.INSTANCE.getHomeCity()).startFragmentMap(new HttpListener<Bean_Home_City>() {

            @Override
            public void on_StateSuccess(@Nullable String msg, @Nullable Bean_Home_City cityBean) {

                // The lookup runs only while no id is held, matching by exact name against the
                // tvCity text that onSupportVisible set from the location fix; if no name matches,
                // mCityId stays empty.
                if (TextUtils.isEmpty(mCityId) && cityBean != null && cityBean.getData().getCity().size() > 0) {

                    List<Bean_Home_City.DataBean.CityBean> city = cityBean.getData().getCity();
                    KLog.e("getHomeCity", new Gson().toJson(city));
                    for (int i = 0; i < city.size(); i++) {
                        if (city.get(i).getCity_name().equals(tvCity.getText().toString())) {
                            mCityId = city.get(i).getCodeid();
                            mCityNmae = city.get(i).getCity_name();
                            mCityQuhao = city.get(i).getCitycode();
                            break;
                        }
                    }
                }
                // A new popup replaces the previous one on every answer, and the city row can open
                // it only after this has run.
                mCityPop = new Popup_Simple_Rcv(_mActivity, 1, cityBean.getData().getCity(), new SimpleStringCallback3() {
                    @Override
                    public void onCallback(String content, String source_id, boolean type) {
                        // The picked name is looked up again to get its city code, while source_id
                        // from the popup is used as the id; on a match the label, the static name
                        // and the shared location are updated, then the popup closes and home data
                        // reloads.
                        List<Bean_Home_City.DataBean.CityBean> city = cityBean.getData().getCity();
                        for (int i = 0; i < city.size(); i++) {
                            if (content.equals(city.get(i).getCity_name())) {
                                mCityId = source_id;
                                mCityQuhao = city.get(i).getCitycode();
                                tvCity.setText(content);
                                mCityNmae = content;
                                // Writes the picked city into the stored location object and
                                // publishes it through Const, so other screens read the chosen
                                // city rather than the located one.
                                mLocation.setCity(mCityNmae);
                                mLocation.setCityCode(mCityQuhao);
                                mLocation.setAdCode(mCityId);
                                Const.INSTANCE.setLocation(mLocation);
                                mCityPop.dismiss();
                                getHomePageData();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Null until the first city-list answer arrives.
     */
    private Popup_Simple_Rcv mCityPop;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // A location is requested on every visible callback, but the body runs only while the
        // BaseFragment first-time flag is set, and the flag is cleared at the end, so the work
        // happens once.
        GDLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
            @Override
            public void result(@Nullable AMapLocation location) {
                if (getMIsFirst()) {
                    mLocation = location;
                    Const.INSTANCE.setLocation(mLocation);

                    // The location is published before any request. getData comes after tvCity is
                    // set because its name match reads that text.
                    getHomePageData();

                    toCheckIsOpen();

                    if (tvCity != null) {
                        tvCity.setText(location.getCity());
                    }
                    mCityQuhao  =location.getCityCode();
                    getData();
                    setMIsFirst(false);
                }

            }
        });
    }

    private void getHomePageData() {
        // Loads one page of home data without a loading dialog.
        new HttpUtil().setDialog(false, "", false).setRequest(this, HttpMap.INSTANCE.HomePage(page))
                .startFragmentMap(new HttpListener<Bean_Home_Page_New>() {
                    @Override
                    public void onFinish(int state) {
                        // Stops both the refresh and the load-more indicators when the request
                        // finishes.
                        super.onFinish(state);
                        baseRefreshLayout.finishRefresh();
                        baseRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void on_StateSuccess(@Nullable String msg, @Nullable Bean_Home_Page_New bean_home_page) {
                        // Page 1 replaces the list instead of appending to it.
                        if (page == 1) {
                            mList.clear();
                        }
                        Bean_Home_Page_New.DataBeanX data = bean_home_page.getData();
                        // An empty later page is not kept: page goes back one, so the next
                        // load-more asks for the same number again. For example, if page 3 returns
                        // nothing, page becomes 2 and the next pull asks for 3 again.
                        if (data.getRecommend().getData().size() == 0 && page > 1) {
                            page--;
                        }
                        mList.addAll(data.getRecommend().getData());
                        // The adapter receives the same list object that is cleared and extended
                        // above, and is then told to redraw everything.
                        mAdapter.setNewData(mList);
                        mAdapter.notifyDataSetChanged();

                        List<Bean_Home_Page_New.DataBeanX.MasterBean> master = data.getMaster();

                        // Built once with the worker count of the first answer; later answers
                        // change only its data.
                        if (mMasterAdapter == null) {
                            mMasterAdapter = new HomeMasterAdapter(master.size());
                            RecycleViewUtil.setGridView(_mActivity, rcvMaster, 2, mMasterAdapter);
                        }
                        // The listener is set again on every answer, replacing the previous one; a
                        // click opens worker detail with the uid and avatar.
                        mMasterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Bean_Home_Page_New.DataBeanX.MasterBean item = (Bean_Home_Page_New.DataBeanX.MasterBean) adapter.getItem(position);
                                baseStart(Fragment_Worker_Detail.Companion.newInstance(item.getUid(), item.getHeadimg()));

                            }
                        });
                        // Workers, section visibility and both carousels change only on page 1, so
                        // load-more appends recommendations and nothing else.
                        if (page == 1) {
                            mMasterAdapter.setNewData(master);
                            if (master.size() == 0) {
                                llTuiJian.setVisibility(View.GONE);
                                tvTuiJian.setVisibility(View.GONE);
                            } else {
                                llTuiJian.setVisibility(View.VISIBLE);
                                tvTuiJian.setVisibility(View.VISIBLE);
                            }
                            banner_top = data.getBanner_top();
                            banner_bottom = data.getBanner_bottom();
                            mTopBanner.setPages(banner_top, new MZHolderCreator<BannerViewHolder>() {
                                @Override
                                public BannerViewHolder createViewHolder() {
                                    return new BannerViewHolder();
                                }
                            });
                            mMiddleBanner.setPages(banner_bottom, new MZHolderCreator<BannerViewHolder2>() {
                                @Override
                                public BannerViewHolder2 createViewHolder() {
                                    return new BannerViewHolder2();
                                }
                            });
                            // Auto-play is started here only when a carousel has more than one
                            // page.
                            if (banner_top.size() > 1) {

                                mTopBanner.start();
                            }
                            if (banner_bottom.size() > 1) {
                                mMiddleBanner.start();
                            }
                        }

                        // The category grid is refreshed after every home answer, load-more pages
                        // included.
                        getHeadData();
                    }
                });
    }

    private View getHeaderView() {
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve but the view is left for the adapter to add as a header.
        View view = getLayoutInflater().inflate(R.layout.tab1new_headview, (ViewGroup) baseIncRcv.getParent(), false);
        mTopBanner = view.findViewById(R.id.home_banner);
        mMiddleBanner = view.findViewById(R.id.home_middle_banner);
        rcvhead = view.findViewById(R.id.rcv_head);
        rcvMaster = view.findViewById(R.id.rcv_master);
        tvTuiJian = view.findViewById(R.id.tv_tuijianshifu);
        llTuiJian = view.findViewById(R.id.rrl_tuijianshifu);
        tvCity = view.findViewById(R.id.tv_city);
        // The shortcut listeners read the city fields at click time, so they follow the latest
        // city choice; this one passes the city code to the company list.
        view.findViewById(R.id.ll_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseStart(Fragment1_Company_List.Companion.newInstance(mCityQuhao));
            }
        });
        view.findViewById(R.id.ll_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a token this shows a login prompt, opens login and switches MainFragment
                // back to its first tab; with a token it shows the dialog from TestKt.
                if (TextUtils.isEmpty(Const.Value.INSTANCE.getToken())) {
                    toastLong("请先登录");
                    Activity_Login.Companion.Launch(_mActivity);
                    _mActivity.findFragment(MainFragment.class).changeIndex(MainFragment.Companion.getFIRST());
                    return;
                }
                showDialog();
            }
        });
        view.findViewById(R.id.ll_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseStart(Fragment_Release_Home.Companion.newInstance());
            }
        });
        // All three tiles open the same shop list with mCityId, which stays empty if no city name
        // has been matched or picked.
        view.findViewById(R.id.siv_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseStart(Fragment1_Shop_List.Companion.newInstance(mCityId));
            }
        });
        view.findViewById(R.id.siv_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseStart(Fragment1_Shop_List.Companion.newInstance(mCityId));
            }
        });
        view.findViewById(R.id.siv_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseStart(Fragment1_Shop_List.Companion.newInstance(mCityId));
            }
        });
        RoundRelativeLayout rrl_search = view.findViewById(R.id.rrl_search);
        llCity = view.findViewById(R.id.ll_city);
        llCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until getData has built the popup.
                if (mCityPop != null) {
                    mCityPop.showPopupWindow(llCity);
                }
            }
        });
        rrl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseStart(Fragment_Shop_SearchNew.Companion.newInstance());
            }
        });
        return view;
    }

    /**
     * Delegates to TestKt, passing both this fragment and its activity.
     */
    private void showDialog() {
        TestKt.showDialog(this, _mActivity);
    }

    /**
     * Both carousels pause while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        mTopBanner.pause();
        mMiddleBanner.pause();
    }

    @Override
    public void onResume() {
        // Both carousels are started again on every resume, without the page-count check used
        // after loading.
        super.onResume();
        mTopBanner.start();
        mMiddleBanner.start();
    }

    /**
     * Page holder for the middle carousel: it keeps the rounded image found in createView and
     * loads each banner's picture into it in onBind.
     */
    class BannerViewHolder2 implements MZViewHolder<Bean_GeneralBannerBean> {
        private RoundedImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_fragment1, null);
            mImageView = view.findViewById(R.id.iv_banner_fragment1);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Bean_GeneralBannerBean data) {
            // 数据绑定
            ImageUtil.loadImage(data.getPic(), mImageView);
        }
    }

    /**
     * Page holder for the top carousel, following the same pattern with a plain ImageView and its
     * own layout.
     */
    class BannerViewHolder implements MZViewHolder<Bean_GeneralBannerBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Bean_GeneralBannerBean data) {
            // 数据绑定
            ImageUtil.loadImage(data.getPic(), mImageView);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the id makes the next city-list answer match the city name again once the view
        // is rebuilt; the static name is kept.
        super.onDestroyView();
        mCityId = "";
    }

    private void toCheckIsOpen() {
        // Any status other than 1 shows a notice with its left button hidden, which cannot be
        // closed by touching outside or pressing back; its button listener takes no action here.
        new HttpUtil().setRequest(this, HttpMap.INSTANCE.isOpen()).startFragmentMap(new HttpListener<Bean_IsOpen>() {
            @Override
            public void on_StateSuccess(@Nullable String msg, @Nullable Bean_IsOpen bean_isOpen) {

                if (bean_isOpen.getData().getStatus() != 1) {
                    Popup_TwoButton mPopButton = PopUp_Helper.INSTANCE.show2ButtonSimple(_mActivity, "系统检测到您所在的城市尚未开放业务，将为您切换到厦门市", new PopUp_Helper.pupUpListener() {
                        @Override
                        public void isRight(boolean isRight) {

                        }
                    });
                    mPopButton.hideLeftButton();
                    mPopButton.setOutSideTouchable(false);
                    mPopButton.setBackPressEnable(false);
                }
            }
        });
    }

    private void getHeadData() {
        // Without a token the grid comes from the general class list; with a token it comes from
        // the shop list for the city name shown.
        if (TextUtils.isEmpty(Const.Value.INSTANCE.getToken())) {

            new HttpUtil().setRequest(this, HttpMap.INSTANCE.classes()).startFragmentMap(new HttpListener<Bean_ShopList>() {
                @Override
                public void on_StateSuccess(@Nullable String msg, @Nullable Bean_ShopList shopList) {
                    List<Bean_ShopList.DataBean.ArrayClassesBean> array_classes = shopList.getData().getArray_classes();

                    // An entry with id 0 is appended after the server's categories, so the grid
                    // gets one more cell than the answer holds.
                    Bean_ShopList.DataBean.ArrayClassesBean bean = new Bean_ShopList.DataBean.ArrayClassesBean();
                    bean.setId(0);
                    array_classes.add(bean);

                    // On this path the adapter is built only once, so later logged-out answers
                    // leave the grid unchanged.
                    if (mHeadAdapter == null) {
                        mHeadAdapter = new Adapter_ShopList_Top(Fragment_TAB1new.this, tvCity.getText().toString(), array_classes);
                        RecycleViewUtil.setGridView(_mActivity, rcvhead, 5, mHeadAdapter);
                    }

                }
            });
        } else {

            new HttpUtil().setRequest(this, HttpMap.INSTANCE.shopList(tvCity.getText().toString())).startFragmentMap(new HttpListener<Bean_ShopList>() {

                @Override
                public void on_StateSuccess(@Nullable String msg, @Nullable Bean_ShopList shopList) {

                    List<Bean_ShopList.DataBean.ArrayClassesBean> array_classes = shopList.getData().getArray_classes();

                    Bean_ShopList.DataBean.ArrayClassesBean bean = new Bean_ShopList.DataBean.ArrayClassesBean();
                    bean.setId(0);
                    array_classes.add(bean);

                    // Rebuilt on every answer, so the grid follows the city now shown.
                    mHeadAdapter = new Adapter_ShopList_Top(Fragment_TAB1new.this, tvCity.getText().toString(), array_classes);
                    RecycleViewUtil.setGridView(_mActivity, rcvhead, 5, mHeadAdapter);

                }
            });

        }
    }

    /**
     * Shared by both branches of getHeadData; once the logged-in branch has set it, the logged-out
     * branch keeps whatever adapter is already there.
     */
    private Adapter_ShopList_Top mHeadAdapter;
}
