/*
 * Builds the app's home screen: a list whose header carries an auto-scrolling image banner, tiles
 * for lottery games and tools, and a paged news feed below. onCreateView inflates the layout,
 * binds the header views, opens the DAOs, shows the banner from the local database and starts a
 * background fetch of banner images, while loadNews fills the list page by page through the swipe
 * layout's refresh and load-more callbacks. Background AsyncTasks fetch the game list, banner
 * images and on-sale draw lists into static lists, update views on the main thread, then hand the
 * same lists to SaveData2Db for writing back. onClick routes each tile to its screen, or toggles
 * an inline grid of on-sale draws for the two group tiles.
 */
package britenex.ydniu.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.BannerAdapter;
import britenex.ydniu.adapter.LotteryInSaleAdapter;
import britenex.ydniu.async.GetNewsAsy;
import britenex.ydniu.book.LotteryBook;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.common.Utils;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.db.dao.ImageInfoDao;
import britenex.ydniu.db.dao.LotsDao;
import britenex.ydniu.db.dao.LotteryInSaleDao;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.AppVersionBean;
import britenex.ydniu.entity.ImageInfo;
import britenex.ydniu.entity.Lots;
import britenex.ydniu.entity.LotteryGpInSale;
import britenex.ydniu.entity.NewsInfo;
import britenex.ydniu.everyday.EveryDayBall;
import britenex.ydniu.http.Lottery;
import britenex.ydniu.http.News;
import britenex.ydniu.interf.OnGetDataRefreshListener;
import britenex.ydniu.lottery.Lottery_12x5;
import britenex.ydniu.lottery.Lottery_14C;
import britenex.ydniu.lottery.Lottery_9C;
import britenex.ydniu.lottery.Lottery_BasketBall;
import britenex.ydniu.lottery.Lottery_Bj;
import britenex.ydniu.lottery.Lottery_Dlt;
import britenex.ydniu.lottery.Lottery_Fc3d_Pl3;
import britenex.ydniu.lottery.Lottery_FootBall;
import britenex.ydniu.lottery.Lottery_Ssq;
import britenex.ydniu.matchLive.LiveScore;
import britenex.ydniu.news.ExpertsRecommendActivity;
import britenex.ydniu.news.NewsHelpNotice;
import britenex.ydniu.news.adapter.NewsPagerAdapter2;
import britenex.ydniu.numerous.CopyList;
import britenex.ydniu.opened.ChartMainList;
import britenex.ydniu.search.SearchActivity;
import britenex.ydniu.widget.CircleFlowIndicator;
import britenex.ydniu.widget.NoScrollGridView;
import britenex.ydniu.widget.ViewFlow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public class Home  extends Fragment {
    /**
     * Static, so these lists outlive one fragment instance and are shared by every Home and by the
     * background tasks that fill them; worker threads write them and the main thread reads them.
     */
    public static List<ImageInfo> imageInfos = new ArrayList<>();
    public static List<Lots> lots = new ArrayList<>();
    /**
     * Filled together by GetAppGpLotIds, from the "K3" and "Syx5" arrays of one response or split
     * by type tag from the stored rows.
     */
    private static List<LotteryGpInSale> k3LotteryList = new ArrayList<>();
    private static List<LotteryGpInSale> syx5LotteryList = new ArrayList<>();
    private LotteryInSaleDao lotteryInSaleDao;
    /**
     * Which group grid is open: 0 none, 1 the K3 list, 2 the Syx5 list; onClick moves between
     * these values and the task callbacks read it to pick which list to show.
     */
    private int lotteryTab = 0;
    private LotteryInSaleAdapter lotteryInSaleAdapter;
    ListView listView;
    LinearLayout searchBar, fakeStatusBar;
    CoordinatorLayout coordinatorLayout;
    SwipeToLoadLayout swipeLayout;
    NewsPagerAdapter2 newsAdapter;
    @Bind(R.id.viewFlow)
    ViewFlow viewFlow;
    @Bind(R.id.viewFlow_indicator)
    CircleFlowIndicator viewFlowIndicator;
    private ImageInfoDao imageInfoDao;
    private LotsDao lotsDao;
    @Bind(R.id.text_lottery_footBall)
    TextView textLotteryFootBall;
    @Bind(R.id.text_lottery_basketBall)
    TextView textLotteryBasketBall;
    @Bind(R.id.text_lottery_ssq)
    TextView textLotterySsq;
    @Bind(R.id.lottery_gridView)
    NoScrollGridView lotteryGridView;
    @Bind(R.id.ll_lottery_layout)
    LinearLayout llLotteryLayout;
    @Bind(R.id.text_lottery_dlt)
    TextView textLotteryDlt;
    @Bind(R.id.text_lottery_fc3d)
    TextView textLotteryFc3d;
    @Bind(R.id.lottery_ZcSf_state)
    View lotteryZcSf_state;
    @Bind(R.id.lottery_9c_state)
    View lottery9cState;
    @Bind(R.id.lottery_pl3_state)
    View lotteryPl3State;
    @Bind(R.id.lottery_klc_state)
    View lotteryKLCState;
    @Bind(R.id.ll_lottery_11x5)
    LinearLayout layout_11x5;
    @Bind(R.id.ll_lottery_k3)
    LinearLayout layout_k3;
    @Bind(R.id.tvBdState)
    TextView tvBdState;
    List<NewsInfo> newsList = new ArrayList<>();
    /**
     * Page of news last requested; reset to 1 on pull-to-refresh and advanced on load-more before
     * loadNews reads it.
     */
    int pageNumber = 1;

    /**
     * One handler serves every clickable header tile and dispatches on the view id; the ids here
     * must match those given listeners when the header is bound.
     */
    @OnClick({R.id.home_talk, R.id.home_chart, R.id.lottery_recommend_ball, R.id.ll_lottery_footBall
            , R.id.ll_lottery_basketball, R.id.lottery_live_score, R.id.ll_lottery_ssq, R.id.ll_lottery_k3, R.id.ll_lottery_11x5
            , R.id.ll_lottery_dlt, R.id.fl_lottery_bd, R.id.ll_lottery_fc3d, R.id.fl_lottery_pl3, R.id.ll_lottery_klc, R.id.home_recommend
            , R.id.lottery_book, R.id.fl_lottery_14c, R.id.fl_lottery_9c, R.id.ll_lottery_share_copy, R.id.home_recommend2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_recommend2:
            case R.id.home_recommend:
                startActivity(new Intent(q(), ExpertsRecommendActivity.class));
                break;
            case R.id.home_talk:
                // Each gated tile opens its screen only when AppVersionBean.isStartNewsMain
                // returns false for the given id; the ids passed for game tiles are the same ones
                // setLotteryStateView uses for their sale state.
                if (!AppVersionBean.isStartNewsMain(q(), 0)) {
                    startActivity(new Intent(r(), CopyList.class));
                }
                break;
            case R.id.ll_lottery_share_copy:
                if (!AppVersionBean.isStartNewsMain(q(), 0)) {
                    startActivity(new Intent(q(), NewsHelpNotice.class));
                }
                break;
            case R.id.lottery_book:
                startActivity(new Intent(r(), LotteryBook.class));
                break;
            case R.id.home_chart:
                Intent chartInt = new Intent(q(), ChartMainList.class);
                startActivity(chartInt);
                break;
            case R.id.lottery_recommend_ball://每日好球
                startActivity(new Intent(q(), EveryDayBall.class));
                break;
            case R.id.ll_lottery_footBall:
                if (!AppVersionBean.isStartNewsMain(q(), 72)) {
                    startActivity(new Intent(r(), Lottery_FootBall.class));
                }
                break;
            case R.id.ll_lottery_basketball:
                if (!AppVersionBean.isStartNewsMain(q(), 73)) {
                    startActivity(new Intent(r(), Lottery_BasketBall.class));
                }
                break;
            case R.id.lottery_live_score:
                startActivity(new Intent(q(), LiveScore.class));
                break;
            case R.id.ll_lottery_ssq:
                if (!AppVersionBean.isStartNewsMain(q(), 5)) {
                    startActivity(new Intent(r(), Lottery_Ssq.class));
                }
                break;
            case R.id.ll_lottery_k3://快三
                if (!AppVersionBean.isStartNewsMain(q(), 84)) {
                    // Trace: from 0, a click starts a fresh fetch, shows any K3 rows already held,
                    // opens the grid and sets tab 1; from 2 it only swaps the grid to the K3 list;
                    // from 1 it closes the grid and returns to 0. In every branch the 11x5 tile is
                    // deselected afterwards.
                    if (lotteryTab == 0) {//tab为默认
                        GetAppGpLotIds task = new GetAppGpLotIds();
                        // The fetch runs in the background; rows arriving later reach the grid
                        // through GetAppGpLotIds.onResult, which reads lotteryTab at that time.
                        task.executeOnExecutor(Executors.
                                newCachedThreadPool(), "");
                        // Data is pushed only when the held list is non-empty, so before any fetch
                        // has finished the grid keeps whatever it showed before.
                        if (k3LotteryList.size() != 0) {
                            lotteryInSaleAdapter.setData(k3LotteryList);
                        }
                        llLotteryLayout.setVisibility(View.VISIBLE);
                        lotteryTab = 1;
                        layout_k3.setSelected(true);
                    } else if (lotteryTab == 2) {//tab为11选5
                        lotteryTab = 1;
                        lotteryInSaleAdapter.setData(k3LotteryList);
                        layout_k3.setSelected(true);
                    } else {//tab为k3
                        lotteryTab = 0;
                        llLotteryLayout.setVisibility(View.GONE);
                        layout_k3.setSelected(false);
                    }
                    layout_11x5.setSelected(false);
                }
                break;
            case R.id.ll_lottery_11x5://11选5
                if (!AppVersionBean.isStartNewsMain(q(), 78)) {
                    // Mirror of the K3 case with tab value 2; here the K3 tile is deselected up
                    // front instead of after the branches.
                    layout_k3.setSelected(false);
                    if (lotteryTab == 0) {//tab为默认
                        GetAppGpLotIds task = new GetAppGpLotIds();
                        task.executeOnExecutor(Executors.
                                newCachedThreadPool(), "");
                        if (syx5LotteryList.size() != 0) {
                            lotteryInSaleAdapter.setData(syx5LotteryList);
                        }
                        llLotteryLayout.setVisibility(View.VISIBLE);
                        lotteryTab = 2;
                        layout_11x5.setSelected(true);
                    } else if (lotteryTab == 1) {//tab为k3
                        lotteryInSaleAdapter.setData(syx5LotteryList);
                        lotteryTab = 2;
                        layout_11x5.setSelected(true);
                    } else {//tab为11选5
                        lotteryTab = 0;
                        llLotteryLayout.setVisibility(View.GONE);
                        layout_11x5.setSelected(false);
                    }
                }
                break;
            case R.id.ll_lottery_dlt:
                if (!AppVersionBean.isStartNewsMain(q(), 39)) {
                    startActivity(new Intent(r(), Lottery_Dlt.class));
                }
                break;
            case R.id.fl_lottery_bd://北单
                if (!AppVersionBean.isStartNewsMain(q(), 45)) {
                    startActivity(new Intent(r(), Lottery_Bj.class));
                }
                break;
            case R.id.ll_lottery_fc3d:
                if (!AppVersionBean.isStartNewsMain(q(), 6)) {
                    // The same screen serves two games, so the id and display name travel as
                    // extras; 6 here and 63 below pick which one it shows.
                    Intent pl3Intent = new Intent(r(), Lottery_Fc3d_Pl3.class);
                    pl3Intent.putExtra(LotStr.LOT_ID, 6);
                    pl3Intent.putExtra(LotStr.LOT_NAME, b(R.string.lottery_fc3d));
                    startActivity(pl3Intent);
                }
                break;
            case R.id.fl_lottery_pl3:
                if (!AppVersionBean.isStartNewsMain(q(), 63)) {
                    Intent pl3Intent = new Intent(r(), Lottery_Fc3d_Pl3.class);
                    pl3Intent.putExtra(LotStr.LOT_ID, 63);
                    pl3Intent.putExtra(LotStr.LOT_NAME, b(R.string.lottery_pl3));
                    startActivity(pl3Intent);
                }
                break;
            case R.id.ll_lottery_klc:
                if (!AppVersionBean.isStartNewsMain(q(), 88)) {
                    // Besides id and name, this screen receives a fixed code string as LOT_CODE.
                    Intent klcIntent = new Intent(r(), Lottery_12x5.class);
                    klcIntent.putExtra(LotStr.LOT_ID, 88);
                    klcIntent.putExtra(LotStr.LOT_NAME, b(R.string.lottery_klc));
                    klcIntent.putExtra(LotStr.LOT_CODE, "kl12zj");
                    startActivity(klcIntent);
                }
                break;
            case R.id.fl_lottery_14c:
                if (!AppVersionBean.isStartNewsMain(q(), 74)) {
                    startActivity(new Intent(r(), Lottery_14C.class));
                }
                break;
            case R.id.fl_lottery_9c:
                if (!AppVersionBean.isStartNewsMain(q(), 75)) {
                    startActivity(new Intent(r(), Lottery_9C.class));
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // The header must be inflated and bound in initHeader before any @Bind field such as
        // lotteryGridView or viewFlow is used below.
        View v = View.inflate(r(), R.layout.activity_home, null);
        listView = (ListView) v.findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout);
        searchBar = (LinearLayout) v.findViewById(R.id.llSearch);
        fakeStatusBar = (LinearLayout) v.findViewById(R.id.fake_status_bar);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        initHeader();
        imageInfoDao = new ImageInfoDao(r());
        lotsDao = new LotsDao(r());
        lotteryInSaleDao = new LotteryInSaleDao(r());
        lotteryInSaleAdapter = new LotteryInSaleAdapter(r());
        lotteryGridView.setAdapter(lotteryInSaleAdapter);
        // initBanner runs before imageInfos is reloaded from the database, so its starting
        // position uses whatever the static list held at that moment; the steps after the read
        // then reset the buffer and selection from the stored images.
        initBanner();
        imageInfos.clear();
        imageInfos = imageInfoDao.queryAll();
        // With three stored images the side buffer becomes 3 and the selection moves to 6; with an
        // empty table the position set in initBanner stays.
        if (imageInfos.size() > 0) {
            viewFlow.setmSideBuffer(imageInfos.size());
            viewFlow.setSelection(imageInfos.size() * 2);
        }
        // The network fetch replaces imageInfos and repeats the same buffer and selection update
        // when it succeeds.
        GetImageNews getImageNews = new GetImageNews();
        getImageNews.executeOnExecutor(Executors.
                newCachedThreadPool(), "");
        // Both gestures stay off until the first loadNews callback enables them, so no refresh can
        // start before the first page arrives.
        swipeLayout.setRefreshEnabled(false);
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                loadNews();
            }
        });
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNumber++;
                loadNews();
            }
        });
        // Loads page 1 straight away, since pageNumber starts at 1.
        loadNews();
        return v;
    }

    private void initHeader() {
        View headerView = View.inflate(q(), R.layout.layout_home_head, null);
        listView.addHeaderView(headerView);
        newsAdapter = new NewsPagerAdapter2(q());
        listView.setDivider(null);
        listView.setAdapter(newsAdapter);
        ButterKnife.bind(this, headerView);
        // The scroll listener fades the search bar and fake status bar in as the banner scrolls
        // away.
        listView.setOnScrollListener(new MScrollListener());
    }

    public void refresh() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has returned the root, so the search button is looked up in the
        // full layout and opens SearchActivity.
        view.findViewById(R.id.goto_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(q(), SearchActivity.class));
            }
        });
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        // Starts the banner at a large multiple of the image count so it can move both ways from
        // the start: with no images infoSize is 1 and the start is 1000, with four images it is
        // 4000.
        int infoSize = imageInfos.size() == 0 ? 1 : imageInfos.size();
        BannerAdapter adapter = new BannerAdapter(r());
        viewFlow.setAdapter(adapter);
        viewFlow.setFlowIndicator(viewFlowIndicator);
        viewFlow.setTimeSpan(4500);
        viewFlow.setSelection(infoSize * 1000); // 设置初始位置
        viewFlow.startAutoFlow();
    }

    @Override
    public void d(boolean flag) {
        // When called with false and no news has been loaded yet, asks for news again; a non-empty
        // list is left as it is.
        super.d(flag);
        if (!flag) {
            if (newsList == null || newsList.size() == 0) {
                loadNews();
            }
        }
    }

    /**
     * 刷新是否在售
     */
    private void refreshLotteryStates() {
        // Walks the current game list and updates the tile for each id that setLotteryStateView
        // handles; ids without a case are ignored.
        for (int i = 0; i < lots.size(); i++) {
            Lots lot = lots.get(i);
            setLotteryStateView(lot.getId(), lot.isInSale());
        }
    }

    /**
     * 设置彩种停售状态
     *
     * @param lotteryId 彩种ID
     * @param isInSale  是否在售
     */
    private void setLotteryStateView(int lotteryId, boolean isInSale) {
        // Ids with a text label go through setSaleState with the label, id and flag; the four
        // tiles with a separate state view use showStopSale with the flag inverted, so a game that
        // is not on sale passes true.
        switch (lotteryId) {
            case 5://双色球
                TextViewUtil.setSaleState(r(), textLotterySsq, lotteryId, isInSale);
                break;
            case 6://福彩3D
                TextViewUtil.setSaleState(r(), textLotteryFc3d, lotteryId, isInSale);
                break;
            case 39://大乐透
                TextViewUtil.setSaleState(r(), textLotteryDlt, lotteryId, isInSale);
                break;
            case 72:
                TextViewUtil.setSaleState(r(), textLotteryFootBall, lotteryId, isInSale);
                break;
            case 73:
                TextViewUtil.setSaleState(r(), textLotteryBasketBall, lotteryId, isInSale);
                break;
            case 45:
                TextViewUtil.setSaleState(r(), tvBdState, lotteryId, isInSale);
                break;
            case 74:
                TextViewUtil.showStopSale(lotteryZcSf_state, !isInSale);
                break;
            case 75:
                TextViewUtil.showStopSale(lottery9cState, !isInSale);
                break;
            case 63://排列三
                TextViewUtil.showStopSale(lotteryPl3State, !isInSale);
                break;
            case 88://快乐12
                TextViewUtil.showStopSale(lotteryKLCState, !isInSale);
                break;
        }
    }

    /**
     * Fades the top bars in step with how far the banner has scrolled up, but only while the
     * header row is the first visible item.
     */
    private class MScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int[] location = new int[2];
            viewFlow.getLocationOnScreen(location);
            // getLocationOnScreen gives the banner's top in screen pixels; negating it makes y
            // grow as the banner moves up, and the added offset is meant to match the status bar
            // height.
            int y = -location[1] + (int) Utils.dip2px(q(), 23);//和状态栏 高度匹配
            int startTransform = (int) Utils.dip2px(q(), 40);
            int endTransform = viewFlow.getHeight() - startTransform;
            // endTransform is positive only once the banner has been laid out taller than
            // startTransform; otherwise no alpha is changed.
            if (viewFlow != null && endTransform > 0 && firstVisibleItem == 0) {
                if (y <= startTransform) {//完全透明
                    searchBar.getBackground().setAlpha(0);
                    fakeStatusBar.getBackground().setAlpha(0);
                } else if (y < endTransform) {//正在变色
                    // Alpha rises linearly with y: if y is 150 and endTransform is 300, fc is 150
                    // / 300 * 255, truncated to 127.
                    int fc = (int) (new Float(y) / new Float(endTransform) * 255);
                    searchBar.getBackground().setAlpha(fc);
                    fakeStatusBar.getBackground().setAlpha(fc);
                } else {//完全不透明
                    searchBar.getBackground().setAlpha(255);
                    fakeStatusBar.getBackground().setAlpha(255);
                }
            }
        }
    }

    /**
     * 将获取到的数据保存到数据库
     *
     * @param type 类别
     */
    private void saveToDb(String type, String sign) {
        // type picks the table, 0 banner images, 1 game list, 2 on-sale draws; it arrives as the
        // first string passed to SaveData2Db.
        switch (type) {
            case "0"://轮播图
                // The response sign is stored per class name; the table is wiped and rewritten
                // only when the new sign differs from the stored one, so an unchanged sign skips
                // the database work.
                if (!PreferencesUtil.getString(q(), ImageInfo.class.getName()).equals(sign)) {
                    imageInfoDao.deleteAll();
                    imageInfoDao.insertAll(imageInfos);
                    PreferencesUtil.putString(q(), ImageInfo.class.getName(), sign);
                }
                break;
            case "1"://彩种
                if (!PreferencesUtil.getString(q(), Lots.class.getName()).equals(sign)) {
                    lotsDao.deleteAll();
                    lotsDao.insertAll(lots);
                    PreferencesUtil.putString(q(), Lots.class.getName(), sign);
                }
                break;
            case "2"://奖期信息
                // Draw lists have no sign check and are replaced on every call, K3 rows first and
                // then Syx5 rows, each carrying its type tag so GetAppGpLotIds can split them
                // again when reading back.
                lotteryInSaleDao.deleteAll();
                lotteryInSaleDao.insertAll(k3LotteryList);
                lotteryInSaleDao.insertAll(syx5LotteryList);
                break;
            default:
                break;
        }
    }

    @Override
    public void L() {
        // After the base call, starts a background fetch of the game list, whose result refreshes
        // the sale state tiles.
        super.L();
        GetLots task = new GetLots();
        task.executeOnExecutor(Executors.
                newCachedThreadPool(), "");
    }

    /**
     * 加载新闻
     */
    public void loadNews() {
        // The callback receives the page's items and the total page count; data is cast to a list
        // of NewsInfo.
        new GetNewsAsy(pageNumber, new OnGetDataRefreshListener() {
            @Override
            public void onGetData(Object data, int totalPage) {
                List<NewsInfo> list = (List<NewsInfo>) data;
                // Old items are dropped only when page 1 brings at least one item, so a failed or
                // empty refresh keeps what is shown; later pages are appended.
                if (pageNumber == 1 && list != null && list.size() > 0) {
                    newsList.clear();
                }
                if (list != null) {
                    newsList.addAll(list);
                    newsAdapter.setData(newsList);
                }
                // Both spinners stop whatever the outcome, and pull-to-refresh is enabled from the
                // first reply on.
                swipeLayout.setLoadingMore(false);
                swipeLayout.setRefreshing(false);
                swipeLayout.setRefreshEnabled(true);
                // Load-more stays on while pageNumber does not exceed totalPage: with totalPage 3,
                // page 3 leaves it on and the reply to the page 4 request turns it off.
                swipeLayout.setLoadMoreEnabled(totalPage < pageNumber ? false : true);
            }
        });
    }

    /**
     * 获取彩种
     */
    class GetLots extends AsyncTask {
        /**
         * Stays empty unless a network reply without the pool flag sets it; passed to SaveData2Db
         * as the sign for type 1.
         */
        String responseSign = "";

        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchLots((String[]) objects);
        }

        protected Integer fetchLots(String... params) {
            try {
                // The shared list is emptied before the request, so lots stays empty on any
                // failure.
                lots.clear();
                AppCall appCall = Lottery.getLotteryList();
                if (appCall != null) {
                    // Three outcomes: no error and no pool flag parses Result into Lots objects;
                    // the pool flag loads the stored list from the database instead; anything
                    // else, such as a null reply, error text without the pool flag or an
                    // exception, returns 10002.
                    if ("".equals(appCall.Error) && !appCall.UsePool) {
                        responseSign = appCall.ResponseSign;
                        // Result is re-serialised with Gson and read back as a JSON array so each
                        // element can be mapped to one Lots object.
                        String json = new Gson().toJson(appCall.Result);
                        JSONArray jsonArray = new JSONArray(json);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Lots lot = new Gson().fromJson(jsonArray.getString(i), Lots.class);
                            lots.add(lot);
                        }
                        return 10000;
                    } else if (appCall.UsePool) {
                        lots = lotsDao.queryAll();
                        return 10000;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 10002;
        }

        @Override
        protected void onPostExecute(Object o) {
            onResult((Integer) o);
        }

        protected void onResult(Integer result) {
            // Calls the base AsyncTask handler, then acts only on 10000, the code both success
            // paths return.
            super.onPostExecute(result);
            if (10000 == result) {
                // Redraws an open grid with the draw lists currently held, then updates the sale
                // state tiles from the new game list before queuing the save.
                if (lotteryTab == 1) {
                    lotteryInSaleAdapter.setData(k3LotteryList);
                } else if (lotteryTab == 2) {
                    lotteryInSaleAdapter.setData(syx5LotteryList);
                }
                refreshLotteryStates();
                SaveData2Db saveData2Db = new SaveData2Db();
                saveData2Db.executeOnExecutor(Executors.
                        newCachedThreadPool(), "1", responseSign);
            }
        }
    }

    /**
     * 获取轮播图
     */
    class GetImageNews extends AsyncTask {
        String responseSign = "";

        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchImageNews((String[]) objects);
        }

        protected Integer fetchImageNews(String... params) {
            try {
                AppCall appCall = News.getBannerImages();
                // Unlike GetLots, a reply with the pool flag set is not read from the database; it
                // falls through to 10002 and the banner keeps its current images.
                if (appCall != null && !appCall.UsePool) {
                    if ("".equals(appCall.Error)) {
                        responseSign = appCall.ResponseSign;
                        String json = new Gson().toJson(appCall.Result);
                        JSONArray jsonArray = new JSONArray(json);
                        // The list is cleared only once a usable reply has arrived, so a failure
                        // leaves the images loaded from the database.
                        imageInfos.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ImageInfo info = new Gson().fromJson(jsonArray.getString(i), ImageInfo.class);
                            imageInfos.add(info);
                        }
                        return 10000;
                    } else {
                        return 10002;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 10002;
        }

        @Override
        protected void onPostExecute(Object o) {
            onResult((Integer) o);
        }

        protected void onResult(Integer result) {
            super.onPostExecute(result);
            if (result == 10000) {
                // Resets the banner buffer and position for the new image count, then saves the
                // images under type 0.
                viewFlow.setmSideBuffer(imageInfos.size());
                viewFlow.setSelection(imageInfos.size() * 2);
                SaveData2Db saveData2Db = new SaveData2Db();
                saveData2Db.executeOnExecutor(Executors.
                        newCachedThreadPool(), "0", responseSign);
            }
        }
    }

    /**
     * 获取快三和11选5的在售奖期
     */
    class GetAppGpLotIds extends AsyncTask {
        String responseSign = "";

        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchAppGpLotIds((String[]) objects);
        }

        protected Integer fetchAppGpLotIds(String... params) {
            try {
                AppCall appCall = Lottery.getGpInSale();
                if (appCall != null) {
                    if ("".equals(appCall.Error) && !appCall.UsePool) {
                        responseSign = appCall.ResponseSign;
                        k3LotteryList.clear();
                        syx5LotteryList.clear();
                        // Result must be an object with "K3" and "Syx5" arrays; if either key is
                        // missing getJSONArray throws and the task returns 10002, with both lists
                        // already cleared.
                        JSONObject resObj = new JSONObject(appCall.Result.toString());
                        JSONArray klcArray = resObj.getJSONArray("K3");
                        JSONArray syx5Array = resObj.getJSONArray("Syx5");
                        for (int i = 0; i < syx5Array.length(); i++) {
                            LotteryGpInSale lotteryGpother = new Gson().
                                    fromJson(syx5Array.getString(i), LotteryGpInSale.class);
                            // Each row is tagged with its group so the combined database table can
                            // be split again on the pool path.
                            lotteryGpother.setType("Syx5");
                            syx5LotteryList.add(lotteryGpother);
                        }
                        for (int i = 0; i < klcArray.length(); i++) {
                            LotteryGpInSale lotteryGpother = new Gson().
                                    fromJson(klcArray.getString(i), LotteryGpInSale.class);
                            lotteryGpother.setType("K3");
                            k3LotteryList.add(lotteryGpother);
                        }
                        return 10000;
                    } else if (appCall.UsePool) {
                        // Pool path: rebuilds both lists from the stored rows by their type tag;
                        // rows with any other tag are skipped.
                        List<LotteryGpInSale> list = lotteryInSaleDao.queryAll();
                        k3LotteryList.clear();
                        syx5LotteryList.clear();
                        for (LotteryGpInSale item : list) {
                            if ("K3".equals(item.getType())) {
                                k3LotteryList.add(item);
                            } else if ("Syx5".equals(item.getType())) {
                                syx5LotteryList.add(item);
                            }
                        }
                        return 10000;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 10002;
        }

        @Override
        protected void onPostExecute(Object o) {
            onResult((Integer) o);
        }

        protected void onResult(Integer result) {
            super.onPostExecute(result);
            // Saves under type 2 and, if a grid is open, fills it with the matching list; this is
            // what fills the grid after the first click on a group tile.
            if (10000 == result) {
                SaveData2Db saveData2Db = new SaveData2Db();
                saveData2Db.executeOnExecutor(Executors.
                        newCachedThreadPool(), "2", responseSign);
                if (lotteryTab == 1) {
                    lotteryInSaleAdapter.setData(k3LotteryList);
                } else if (lotteryTab == 2) {
                    lotteryInSaleAdapter.setData(syx5LotteryList);
                }
            }
        }
    }

    /**
     * Background writer for saveToDb; expects two strings, the type and the response sign, and
     * always returns 0, printing any exception.
     */
    class SaveData2Db extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            return saveData((String[]) objects);
        }

        protected Integer saveData(String... params) {
            try {
                // Runs saveToDb on the worker thread, so the DAO writes stay off the main thread
                // while reading the static lists the fetch tasks filled.
                saveToDb(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }
}
