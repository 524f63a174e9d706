/*
 * Connects the Home fragment's header views to its fields and click handler. bind looks up each
 * view by resource id in source through the ButterKnife Finder, casts it to the field's type where
 * the field is not a plain View, and stores it on target. Twenty ids also get a debouncing click
 * listener that forwards to target.onClick. unbind clears the sixteen view fields again so target
 * no longer points at them. bind must run before any of those fields are read, and source has to
 * contain every id listed, since each lookup is required.
 */
package britenex.ydniu.fragment;

import android.view.View;

import britenex.ydniu.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class Home$$ViewBinder<T extends Home> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups in a fixed order; findRequiredView throws when an id is absent from source,
     * so a layout missing any one of these ids stops binding at that point and leaves every later
     * field unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup; each listener is attached to the view
        // fetched just before it, so each lookup and its setOnClickListener call must stay
        // together.
        View view;
        // The quoted description only feeds the error message raised when the view is missing; it
        // names the field being filled so the failure points at it.
        view = finder.findRequiredView(source, R.id.viewFlow, "field 'viewFlow'");
        // castView converts the found view to the declared field type, ViewFlow here, and reports
        // a type mismatch with the same description.
        target.viewFlow = finder.castView(view, R.id.viewFlow, "field 'viewFlow'");
        view = finder.findRequiredView(source, R.id.viewFlow_indicator, "field 'viewFlowIndicator'");
        target.viewFlowIndicator = finder.castView(view, R.id.viewFlow_indicator, "field 'viewFlowIndicator'");
        view = finder.findRequiredView(source, R.id.text_lottery_footBall, "field 'textLotteryFootBall'");
        target.textLotteryFootBall = finder.castView(view, R.id.text_lottery_footBall, "field 'textLotteryFootBall'");
        view = finder.findRequiredView(source, R.id.text_lottery_basketBall, "field 'textLotteryBasketBall'");
        target.textLotteryBasketBall = finder.castView(view, R.id.text_lottery_basketBall, "field 'textLotteryBasketBall'");
        view = finder.findRequiredView(source, R.id.text_lottery_ssq, "field 'textLotterySsq'");
        target.textLotterySsq = finder.castView(view, R.id.text_lottery_ssq, "field 'textLotterySsq'");
        view = finder.findRequiredView(source, R.id.lottery_gridView, "field 'lotteryGridView'");
        target.lotteryGridView = finder.castView(view, R.id.lottery_gridView, "field 'lotteryGridView'");
        view = finder.findRequiredView(source, R.id.ll_lottery_layout, "field 'llLotteryLayout'");
        target.llLotteryLayout = finder.castView(view, R.id.ll_lottery_layout, "field 'llLotteryLayout'");
        view = finder.findRequiredView(source, R.id.text_lottery_dlt, "field 'textLotteryDlt'");
        target.textLotteryDlt = finder.castView(view, R.id.text_lottery_dlt, "field 'textLotteryDlt'");
        view = finder.findRequiredView(source, R.id.text_lottery_fc3d, "field 'textLotteryFc3d'");
        target.textLotteryFc3d = finder.castView(view, R.id.text_lottery_fc3d, "field 'textLotteryFc3d'");
        view = finder.findRequiredView(source, R.id.lottery_ZcSf_state, "field 'lotteryZcSf_state'");
        // The four state fields are declared as plain View, so the found view is stored without a
        // cast.
        target.lotteryZcSf_state = view;
        view = finder.findRequiredView(source, R.id.lottery_9c_state, "field 'lottery9cState'");
        target.lottery9cState = view;
        view = finder.findRequiredView(source, R.id.lottery_pl3_state, "field 'lotteryPl3State'");
        target.lotteryPl3State = view;
        view = finder.findRequiredView(source, R.id.lottery_klc_state, "field 'lotteryKLCState'");
        target.lotteryKLCState = view;
        // The description names both the field and the handler because this view is stored on
        // target and also made clickable.
        view = finder.findRequiredView(source, R.id.ll_lottery_11x5, "field 'layout_11x5' and method 'onClick'");
        target.layout_11x5 = finder.castView(view, R.id.ll_lottery_11x5, "field 'layout_11x5'");
        // ButterKnife's debouncing listener shares one enabled flag across all its instances, so a
        // second click on any of these views before the first one's re-enable has run is ignored;
        // every listener routes to the single target.onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_lottery_k3, "field 'layout_k3' and method 'onClick'");
        target.layout_k3 = finder.castView(view, R.id.ll_lottery_k3, "field 'layout_k3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tvBdState, "field 'tvBdState'");
        target.tvBdState = finder.castView(view, R.id.tvBdState, "field 'tvBdState'");
        // From here on the views only receive the click handler; no field keeps them, so unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.home_talk, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.home_recommend, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.home_recommend2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.home_chart, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_lottery_footBall, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_lottery_basketball, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.lottery_live_score, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_lottery_ssq, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_lottery_dlt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_lottery_fc3d, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_lottery_klc, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_lottery_bd, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_lottery_14c, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_lottery_9c, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_lottery_pl3, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_lottery_share_copy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.lottery_book, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.lottery_recommend_ball, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views and still capture target
     * until the views themselves are released.
     */
    @Override
    public void unbind(T target) {
        target.viewFlow = null;
        target.viewFlowIndicator = null;
        target.textLotteryFootBall = null;
        target.textLotteryBasketBall = null;
        target.textLotterySsq = null;
        target.lotteryGridView = null;
        target.llLotteryLayout = null;
        target.textLotteryDlt = null;
        target.textLotteryFc3d = null;
        target.lotteryZcSf_state = null;
        target.lottery9cState = null;
        target.lotteryPl3State = null;
        target.lotteryKLCState = null;
        target.layout_11x5 = null;
        target.layout_k3 = null;
        target.tvBdState = null;
    }
}
