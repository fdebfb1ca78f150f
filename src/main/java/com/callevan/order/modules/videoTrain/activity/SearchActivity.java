/*
 * Searches videos, users and collections from one keyword. onCreate connects the tabs to a
 * three-page pager of SearchResultFragment and records each page in fragments. It also makes the
 * keyboard's search action start a search and loads the hot and guess-you-like keyword tags. A
 * typed search and a tapped tag both go through search(), which swaps the keyword panel for the
 * results panel, gives the keyword to every page and sends three requests. searchSeq is the state
 * these requests share: a reply reaches its page only if no newer search has started since it was
 * sent.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.callevan.gbp.SoftInputUtil;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.videoTrain.bean.Collection;
import com.callevan.order.modules.videoTrain.bean.GuessYourLike;
import com.callevan.order.modules.videoTrain.bean.HotSearch;
import com.callevan.order.modules.videoTrain.bean.SearchResult;
import com.callevan.order.modules.videoTrain.bean.VideoInfo;
import com.callevan.order.modules.videoTrain.fragment.SearchResultFragment;
import com.callevan.order.network.BaseObserverImpl;
import com.google.android.material.tabs.TabLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * Search for videos, users and collections. Before the first search it shows the hot keywords and
 * "guess you like" keywords; tapping one searches it. Results go to three SearchResultFragment
 * tabs (searchType 0, 1, 2).
 */
public class SearchActivity extends BaseActivityImpl {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.tag_flow_layout_hot)
    TagFlowLayout tagFlowLayoutHot;
    @BindView(R.id.tag_flow_layout_like)
    TagFlowLayout tagFlowLayoutLike;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Indexed by page position: 0 videos, 1 users, 2 collections. This order matches getPageTitle
     * and the index each search reply writes to.
     */
    private final SearchResultFragment[] fragments = new SearchResultFragment[3];

    /**
     * Each search asks for offset 0 and up to 1000 results per kind, with no later pages.
     */
    private int limit = 1000;

    /**
     * Counts searches. For example, searching "a" sets it to 1 and then "b" sets it to 2. A late
     * video reply for "a" carries seq 1, sees that 1 differs from 2 and is dropped, so older
     * results never replace newer ones.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps all three result pages created, so each can take its results at once.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // getItem runs only when the FragmentManager has no fragment for this position
                // yet.
                fragments[position] = SearchResultFragment.newInstance(position);
                return fragments[position];
            }

            // Also overridden because, after the activity is recreated, the FragmentManager
            // returns restored fragments without calling getItem. Recording them here keeps
            // fragments pointing at the pages actually shown.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                fragments[position] = (SearchResultFragment) super.instantiateItem(container, position);
                return fragments[position];
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Same position order as fragments: videos, users, collections.
                return new String[]{"视频", "用户", "合集"}[position];
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action searches. An empty keyword is ignored and the
                // keyboard stays open.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = textView.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        SoftInputUtil.hideSoftInput(textView);
                        search(keyword);
                    }
                }
                // Returning false leaves the editor action unconsumed, so its default handling
                // still runs.
                return false;
            }
        });

        requestManager.request(requestManager.mVideoRetrofitService.getHotSearch(), new BaseObserverImpl<ArrayList<HotSearch>>() {
            @Override
            public void onSuccess(ArrayList<HotSearch> hotSearches) {
                super.onSuccess(hotSearches);
                tagFlowLayoutHot.setAdapter(new TagAdapter<HotSearch>(hotSearches) {
                    @Override
                    public View getView(FlowLayout parent, int position, HotSearch hotSearch) {
                        return tag(parent, hotSearch.getKeyword());
                    }
                });
                tagFlowLayoutHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // The tapped position indexes the same list the adapter was built from, so
                        // tag i searches hotSearches.get(i).
                        searchTag(hotSearches.get(position).getKeyword());
                        return true;
                    }
                });
            }
        });
        requestManager.request(requestManager.mVideoRetrofitService.getGuessYouLike(), new BaseObserverImpl<ArrayList<GuessYourLike>>() {
            @Override
            public void onSuccess(ArrayList<GuessYourLike> guessYourLikes) {
                super.onSuccess(guessYourLikes);
                tagFlowLayoutLike.setAdapter(new TagAdapter<GuessYourLike>(guessYourLikes) {
                    @Override
                    public View getView(FlowLayout parent, int position, GuessYourLike guessYourLike) {
                        return tag(parent, guessYourLike.getKeyword());
                    }
                });
                tagFlowLayoutLike.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Same pattern as the hot tags, but indexing this reply's own list.
                        searchTag(guessYourLikes.get(position).getKeyword());
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Shared by both keyword layouts. Inflating against parent without attaching gives the tag
     * layout params from FlowLayout, and the adapter adds the view itself.
     */
    private TextView tag(FlowLayout parent, String text) {
        TextView tvTag = (TextView) inflater.inflate(R.layout.layout_tag, parent, false);
        tvTag.setText(text);
        return tvTag;
    }

    /**
     * Writes the keyword into the search box so the box matches the results. Unlike the typed
     * path, this one does not hide the keyboard.
     */
    private void searchTag(String keyword) {
        etSearch.setText(keyword);
        search(keyword);
    }

    /**
     * Runs the three searches at once; each result page gets its own list.
     */
    private void search(String keyword) {
        // Nothing in this class shows the keyword panel again, so from the first search on only
        // results are visible.
        llHot.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);
        // Captured in a final local so each reply can compare its own search number with the
        // latest one.
        final int seq = ++searchSeq;
        for (SearchResultFragment fragment : fragments) {
            // Needs all three pages in fragments. The offscreen limit of 2 makes the pager create
            // every page, and until it has done so an entry can still be null.
            fragment.setKeyword(keyword);
        }
        // The three requests are independent, so their replies can arrive in any order and each
        // page fills on its own.
        requestManager.request(requestManager.mVideoRetrofitService.searchVideo(keyword, 0, limit), new BaseObserverImpl<ArrayList<VideoInfo>>(mContext) {
            @Override
            public void onSuccess(ArrayList<VideoInfo> videoInfos) {
                super.onSuccess(videoInfos);
                if (seq != searchSeq) return;
                // Page 0 is the video tab; users go to page 1 and collections to page 2 below.
                fragments[0].initVideoData(videoInfos);
            }
        });
        requestManager.request(requestManager.mVideoRetrofitService.searchUser(keyword, 0, limit), new BaseObserverImpl<ArrayList<SearchResult.User>>() {
            @Override
            public void onSuccess(ArrayList<SearchResult.User> users) {
                super.onSuccess(users);
                if (seq != searchSeq) return;
                fragments[1].initUserData(users);
            }
        });
        requestManager.request(requestManager.mVideoRetrofitService.searchCollection(keyword, 0, limit), new BaseObserverImpl<ArrayList<Collection>>() {
            @Override
            public void onSuccess(ArrayList<Collection> collections) {
                super.onSuccess(collections);
                if (seq != searchSeq) return;
                fragments[2].initCollectionData(collections);
            }
        });
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "搜索";
    }
}
