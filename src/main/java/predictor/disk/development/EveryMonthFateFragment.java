/*
 * Shows a month-by-month fortune page inside the development pager. initView registers the view
 * with the pager, builds a six-column grid of month buttons and calls updateData, which requests
 * the current user's monthly texts from a Retrofit API keyed by birthday and then shows the first
 * month. updateText instead shows a month's explanation from bundled XML, parsed once into Animal
 * records and matched by the user's zodiac animal. Loading, content and error panels are switched
 * so only one is visible.
 */
package predictor.disk.development;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import predictor.calendar.AnimalUtils;
import predictor.calendar.XDate;
import predictor.disk.R;
import predictor.disk.adapter.recyclerview.MonthButtonAdapter;
import predictor.disk.adapter.recyclerview.MonthItemDecoration;
import predictor.disk.base.BaseFragment;
import predictor.disk.bean.Animal;
import predictor.disk.bean.MonthBean;
import predictor.disk.network.RetrofitHelper;
import predictor.disk.network.api.EveryMonthAPI;
import predictor.disk.utils.MyUtil;
import predictor.disk.utils.NetworkDetectorUtil;
import predictor.disk.utils.ToastUtil;
import predictor.disk.utils.UserUtil;
import predictor.disk.view.ViewPagerForScrollView;
import predictor.utilies.X;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lint suppression covers the constructor that takes the pager. The framework re-creates
 * fragments with the no-arg constructor, so onCreate reads the pager back from the arguments, and
 * without them initView takes the pager that holds the page.
 */
@SuppressLint("ValidFragment")
public class EveryMonthFateFragment extends BaseFragment {

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_network_erro)
    LinearLayout ll_network_erro;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    /**
     * Loading animation, played while a request is in flight and paused once it ends either way.
     */
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    @BindView(R.id.tv_month_luck)
    TextView tv_month_luck;
    @BindView(R.id.rccv_month)
    RecyclerView rccv_month;

    private MonthButtonAdapter monthButtonAdapter;
    /**
     * Last successful response; updateContent reads it, so it must not run before one arrives.
     */
    private MonthBean monthBean;
    private List<Animal.Month> monthList;
    /**
     * Animals parsed from the raw XML, filled on the first getMonths call and reused after that.
     */
    private List<Animal> animals;
    /**
     * Pager this page registers its view with, taken from the constructor, the arguments or the
     * container.
     */
    private ViewPagerForScrollView vpgDevelopment;
    /**
     * Kept across view re-creation so one decoration object is reused instead of a new one per
     * initView.
     */
    private MonthItemDecoration monthItemDecoration;

    public EveryMonthFateFragment() {
    }

    /**
     * The pager given here does not survive re-creation; initView then takes the pager that holds
     * the page.
     */
    public EveryMonthFateFragment(ViewPagerForScrollView vpgDevelopment) {
        super();
        this.vpgDevelopment = vpgDevelopment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.vpgDevelopment = (ViewPagerForScrollView) getArguments().getSerializable("vpgDevelopment");
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Registers this page's view with the pager as position 1. Without a pager from the
        // constructor or arguments, the container is the pager this page is placed in.
        if (vpgDevelopment == null) vpgDevelopment = (ViewPagerForScrollView) container;
        vpgDevelopment.setObjectForPosition(view, 1);
        String[] months = getResources().getStringArray(R.array.months);
        monthButtonAdapter = new MonthButtonAdapter(this, getActivity(), months);
        if (monthItemDecoration == null) {
            monthItemDecoration = new MonthItemDecoration(6);
        }
        // Each initView gets a new RecyclerView, so adding the decoration here adds it once per
        // view.
        rccv_month.addItemDecoration(monthItemDecoration);
        // Six columns, the same count given to the decoration, lay the month buttons out in rows
        // of six; twelve buttons, for example, fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),6);
        rccv_month.setLayoutManager(gridLayoutManager);
        rccv_month.setAdapter(monthButtonAdapter);

        updateData();
    }

    public void updateData() {
        // The adapter is reset before every request, both on first load and on refresh.
        monthButtonAdapter.reset();
        // Hides the content and error panels and starts the animation until the callback picks a
        // state.
        setLoadState();
        // Birthday is sent as four-digit year, month and day joined by hyphens; the time of day is
        // dropped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Calls getEveryMonth with the action name getBZPP and the formatted birthday; Retrofit
        // runs the callback on the Android main thread, so it can touch views directly.
        RetrofitHelper.createApiForGson(EveryMonthAPI.class, "https://api.example")
                .getEveryMonth("getBZPP", simpleDateFormat.format(UserUtil.getNowUser(getActivity()).birthday))
                .enqueue(new Callback<MonthBean>() {
                    @Override
                    public void onResponse(Call<MonthBean> call, Response<MonthBean> response) {
                        try {
                            monthBean = response.body();
                        } catch (Exception e) {
                            return;
                        }
                        // An HTTP error status gives a null body: the error panel with refresh.
                        if (monthBean == null) {
                            setLoadErrorState();
                            return;
                        }

                        // Success shows the content panel and the first month, position 0 mapping
                        // to Month1.
                        setLoadSuccessState();
                        updateContent(0);
                    }

                    @Override
                    public void onFailure(Call<MonthBean> call, Throwable t) {
                        // Network and conversion failures land here and show the error panel with
                        // its refresh action.
                        setLoadErrorState();
                    }
                });
    }

    /**
     * Returns the month list of the animal whose name equals the user's zodiac animal, derived
     * from the birth year through XDate and AnimalUtils; returns null when no parsed animal
     * matches.
     */
    public List<Animal.Month> getMonths() {
        if (animals == null) {
            animals = getData();
        }
        //获取生肖
        String animal = AnimalUtils.getAnimal(new XDate(UserUtil.getNowUser(getActivity()).birthday).getYear());
        for (int i = 0; i < animals.size(); i++) {
            if (animals.get(i).name.equals(animal)) {
                return animals.get(i).months;
            }
        }
        return null;
    }

    /**
     * Maps a zero-based position to the matching MonthN field, for example 3 to Month4; needs
     * monthBean from a successful response.
     */
    public void updateContent(int position) {
        String monthString = "";
        // A position outside 0 to 11 matches no case and leaves monthString empty.
        switch (position) {
            case 0:
                monthString = monthBean.Month1;
                break;
            case 1:
                monthString = monthBean.Month2;
                break;
            case 2:
                monthString = monthBean.Month3;
                break;
            case 3:
                monthString = monthBean.Month4;
                break;
            case 4:
                monthString = monthBean.Month5;
                break;
            case 5:
                monthString = monthBean.Month6;
                break;
            case 6:
                monthString = monthBean.Month7;
                break;
            case 7:
                monthString = monthBean.Month8;
                break;
            case 8:
                monthString = monthBean.Month9;
                break;
            case 9:
                monthString = monthBean.Month10;
                break;
            case 10:
                monthString = monthBean.Month11;
                break;
            case 11:
                monthString = monthBean.Month12;
                break;

        }
        // Two ideographic spaces indent the first line before MyUtil.TranslateChar processes the
        // text; a null month field becomes the text null through concatenation.
        tv_month_luck.setText(MyUtil.TranslateChar("\u3000\u3000" + monthString, getActivity()));
    }

    /**
     * Shows a month's explanation from the bundled XML rather than the API response, with links
     * clickable and colored.
     */
    public void updateText(int position) {
        tv_month_luck.setMovementMethod(LinkMovementMethod.getInstance());
        // Only the part before the first # is shown, and with no # the whole explanation is kept;
        // needs getMonths to find the user's animal and position to be inside its month list.
        final String[] explains = getMonths().get(position).explain.split("#");
        // The text is set on the next global layout, and the listener removes itself so it runs
        // once per updateText call.
        tv_month_luck.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        // HTML is parsed after the indent is added, so links in explains[0] become
                        // URL spans for colorLinks to color.
                        tv_month_luck.setText(colorLinks(
                                Html.fromHtml(MyUtil.TranslateChar("\u3000\u3000" + explains[0], getActivity())), tv_month_luck));

                        // removeOnGlobalLayoutListener exists from API 16; older releases only
                        // offer removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            tv_month_luck.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            tv_month_luck.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }


    /**
     * Parses the string X.Decode returns for raw resource animal_2019 with a SAX handler that
     * builds Animal records in document order. Only start tags are handled: animal opens a new
     * record, and auspicious, luck, birth and month fill or append to the latest one.
     */
    private List<Animal> getData() {
        List<Animal> animals = new ArrayList<>();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            parser.parse(new org.xml.sax.InputSource(new java.io.StringReader(X.Decode(getResources().openRawResource(R.raw.animal_2019), getActivity()))), new DefaultHandler() {
                // Handler state: the animal being filled and the last child object of each kind.
                Animal animal;
                Animal.Auspicious auspicious;
                Animal.Luck luck;
                Animal.Birth birth;
                Animal.Month month;

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    super.startElement(uri, localName, qName, attributes);
                    try {
                        if (qName.equalsIgnoreCase("animal")) {
                            animal = new Animal();
                            // The animal is added before its numbers are parsed, so a missing or
                            // non-numeric grade leaves it in the list with name set and grade and
                            // mark at 0.
                            animals.add(animal);
                            animal.name = attributes.getValue("name");
                            animal.grade = Integer.parseInt(attributes.getValue("grade"));
                            animal.mark = Integer.parseInt(attributes.getValue("mark"));
                        } else if (qName.equalsIgnoreCase("auspicious")) {
                            // auspicious and luck write into the objects the current Animal
                            // already holds instead of creating new ones.
                            auspicious = animal.auspicious;
                            auspicious.lucky = attributes.getValue("lucky");
                            auspicious.ominous = attributes.getValue("ominous");
                        } else if (qName.equalsIgnoreCase("luck")) {
                            luck = animal.luck;
                            luck.money = attributes.getValue("money");
                            luck.cause = attributes.getValue("cause");
                            luck.love = attributes.getValue("love");
                            luck.health = attributes.getValue("health");
                            luck.moneyIndex = Integer.parseInt(attributes.getValue("moneyIndex"));
                            luck.causeIndex = Integer.parseInt(attributes.getValue("causeIndex"));
                            luck.loveIndex = Integer.parseInt(attributes.getValue("loveIndex"));
                            luck.healthIndex = Integer.parseInt(attributes.getValue("healthIndex"));
                        } else if (qName.equalsIgnoreCase("births")) {
                        } else if (qName.equalsIgnoreCase("birth")) {
                            birth = new Animal.Birth();
                            // Appended before its attributes are read, so a bad year still leaves
                            // the entry in the list with year 0.
                            animal.births.add(birth);
                            birth.year = Integer.parseInt(attributes.getValue("year"));
                            birth.ageString = attributes.getValue("ageString");
                            birth.ganzhi = attributes.getValue("ganzhi");
                            birth.birthTime = attributes.getValue("birthTime");
                            birth.explain = attributes.getValue("explain");
                        } else if (qName.equalsIgnoreCase("months")) {
                        } else if (qName.equalsIgnoreCase("month")) {
                            month = new Animal.Month();
                            animal.months.add(month);
                            month.monthName = attributes.getValue("monthName");
                            month.ganzhiMonth = attributes.getValue("ganzhiMonth");
                            month.timeRange = attributes.getValue("timeRange");
                            month.ganzhi = attributes.getValue("ganzhi");
                            month.tiangan = attributes.getValue("tiangan");
                            month.tezheng = attributes.getValue("tezheng");
                            month.dizhi = attributes.getValue("dizhi");
                            month.taisuiyun = attributes.getValue("taisuiyun");
                            month.explain = attributes.getValue("explain");
                            month.formula = attributes.getValue("formula");
                        }
                    } catch (Exception e) {
                        // Errors in one element are printed and parsing goes on, so a bad
                        // attribute only skips the rest of its own element; a birth or month tag
                        // before any animal fails on the null animal and is skipped.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // When the parse as a whole fails, the animals added before it are kept; the returned
            // list is never null.
            e.printStackTrace();
        }
        return animals;
    }

    /**
     * Gives every URL span an opaque blue foreground and sets the text on tv; the cast requires
     * the Spanned to also be Spannable.
     */
    private Spanned colorLinks(Spanned spanned, final TextView tv) {
        Spannable buffer = (Spannable) spanned;
        Object[] spans = buffer.getSpans(0, spanned.length(), URLSpan.class);
        for (Object span : spans) {
            int start = buffer.getSpanStart(span);
            int end = buffer.getSpanEnd(span);
            buffer.setSpan(new ForegroundColorSpan(0xFF0000EE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The caller sets the returned text again, so the view receives the same text twice.
        tv.setText(spanned);
        return spanned;
    }


    //loading
    private void setLoadState() {
        ll_content.setVisibility(View.GONE);
        ll_network_erro.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }

    //loading结束
    private void setLoadSuccessState() {
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        ll_network_erro.setVisibility(View.GONE);
    }

    /**
     * Shows only the error panel with its refresh action and stops the animation.
     */
    private void setLoadErrorState() {
        ll_network_erro.setVisibility(View.VISIBLE);
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
        ll_content.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_refresh)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refresh:
                // Checks connectivity first so a tap without a network gives a toast instead of a
                // new request.
                int networkType = NetworkDetectorUtil.getNetworkType(getActivity());
                // 0: no network available
                if (networkType == NetworkDetectorUtil.NETWORK_NONE) {
                    ToastUtil.toast(getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                } else {
                    updateData();
                }
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_everymonth_fate;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports every key as not handled by this page.
        return false;
    }

}
