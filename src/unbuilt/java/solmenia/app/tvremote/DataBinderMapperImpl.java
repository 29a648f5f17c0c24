package solmenia.app.tvremote;

import W.DataBinderMapper;
import W.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.AccountSignInBinding;
import app.ui.binding.ActivityPlayerBinding;
import app.ui.binding.AdContainerBinding;
import app.ui.binding.CardItemBinding;
import app.ui.binding.CardItemBinding2;
import app.ui.binding.CardItemBinding3;
import app.ui.binding.ContentItemBinding;
import app.ui.binding.DetailContentBinding;
import app.ui.binding.DeviceListBinding;
import app.ui.binding.DeviceSignInBinding;
import app.ui.binding.DirtyFlagBinding;
import app.ui.binding.FileItemBinding;
import app.ui.binding.FragmentImageOnlineBinding;
import app.ui.binding.FragmentIptvBinding;
import app.ui.binding.FragmentIptvChannelsBinding;
import app.ui.binding.FragmentKeyboardBinding;
import app.ui.binding.FragmentPhotosBinding;
import app.ui.binding.FragmentSongAlbumsBinding;
import app.ui.binding.FragmentSongArtistsBinding;
import app.ui.binding.FragmentSongsBinding;
import app.ui.binding.FragmentVideosBinding;
import app.ui.binding.FragmentYoutubeBinding;
import app.ui.binding.FullProfileBinding;
import app.ui.binding.IconButtonBinding;
import app.ui.binding.IconTextItemBinding;
import app.ui.binding.ImageTitleBinding;
import app.ui.binding.InfoRowBinding;
import app.ui.binding.ItemCardBinding;
import app.ui.binding.MainBottomBarBinding;
import app.ui.binding.MediaControlsBinding;
import app.ui.binding.MediaItemBinding;
import app.ui.binding.NativeAdPanelBinding;
import app.ui.binding.PhotosFragmentState;
import app.ui.binding.PlaybackControlsBinding;
import app.ui.binding.ProgressListBinding;
import app.ui.binding.ProgressRecyclerBinding;
import app.ui.binding.RemoteControlBinding;
import app.ui.binding.RemoteControlBinding2;
import app.ui.binding.RemoteFragmentBinding;
import app.ui.binding.RemoteFragmentBindingImpl;
import binding.RemotePanelBinding;
import app.ui.binding.RemoteRokuLayoutBinding;
import binding.RemoteSectionBinding;
import app.ui.binding.SegmentedGroupBindingImpl;
import app.ui.binding.SettingsFragmentBinding;
import app.ui.binding.SingleViewBinding;
import app.ui.binding.SwitchPanelBindingImpl;
import app.ui.binding.TabPagerContentBinding;
import app.ui.binding.TextCardBinding;
import app.ui.binding.TitleBinding;
import app.ui.binding.TitleItemBinding;

import t0.StringUtil;

/**
 * This class resolves a layout resource id to a binding object in two steps. First the static
 * table turns the resource id into a case number. Then b switches on that number, checks the root
 * view's tag, and builds the binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the case numbers used in b(int, View).
    public static final SparseIntArray layoutIds = new SparseIntArray(48);

    @Override
    public final List collectDependencies() {
        // A new list and a new mapper instance are created on every call. The capacity of 1
        // matches the single entry added.
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * This builds the binding for one inflated root view. It returns null for ids absent from the
     * table. It throws when the view has no tag or when the tag differs from the string expected
     * for that layout.
     */
    @Override
    public final ViewDataBinding b(int layoutId, View view) {
        // SparseIntArray.get returns 0 for a key that was never put. Any layout id missing from
        // the static table therefore lands in this branch and yields null rather than an
        // exception. This is why the case numbers start at 1 and 0 is never used as a case.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // The tag is read only after the id is known to be mapped, so unmapped layouts are never
        // required to carry one. A mapped layout whose root has no tag fails here with a
        // RuntimeException, before any case is tried.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case number must equal the value stored for its layout id in the static block. If
        // one side is renumbered without the other, a layout gets the wrong binding class or falls
        // through to the default null. Every case compares the tag with exactly one string ending
        // in "_0". Any other tag throws IllegalArgumentException naming the layout, so a mapped
        // layout never silently gets null here.
        switch (localizedLayoutId) {
            case 1:
                if ("layout/activity_list_device_0".equals(tag)) {
                    Object viewsWithIds = ActivityPlayerBinding.sViewsWithIds;
                    // In every hand-built case the count passed in is one more than the highest
                    // index read back. Here that is indexes 0 to 9 against a count of 10. Keep the
                    // two in step when a view is added to or removed from the layout.
                    Object[] mappedViews = ViewDataBinding.Z(view, 10, null, ActivityPlayerBinding.sViewsWithIds);
                    ImageButton imageButton = (ImageButton) mappedViews[6];
                    LinearLayout emptyLayout = (LinearLayout) mappedViews[9];
                    ConstraintLayout contentLayout = (ConstraintLayout) mappedViews[3];
                    LinearLayout headerLayout = (LinearLayout) mappedViews[1];
                    ProgressBar progressBar = (ProgressBar) mappedViews[7];
                    RecyclerView recyclerView = (RecyclerView) mappedViews[4];
                    TextView emptyText = (TextView) mappedViews[8];
                    TextView titleText = (TextView) mappedViews[2];
                    TextView messageText = (TextView) mappedViews[5];
                    ActivityPlayerBinding binding = new ActivityPlayerBinding(null, view, imageButton, emptyLayout,
                            contentLayout, headerLayout, recyclerView, titleText);
                    // -1L sets all 64 bits of the long, so every dirty flag is raised before
                    // invalidateAll runs.
                    binding.mDirtyFlags = -1L;
                    // The string tag was already compared above, so clearing tags here cannot
                    // affect that check. Only the views listed are cleared; the other slots keep
                    // whatever tag they had.
                    binding.contentLayout.setTag(null);
                    binding.headerLayout.setTag(null);
                    ((ConstraintLayout) mappedViews[0]).setTag(null);
                    binding.recyclerView.setTag(null);
                    binding.titleText.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for activity_list_device is invalid. Received: "));
            case 2:
                if ("layout/activity_main_0".equals(tag)) {
                    Object viewsWithIds = MainBottomBarBinding.sViewsWithIds;
                    // The count of 6 covers indexes 0 to 5.
                    Object[] mappedViews = ViewDataBinding.Z(view, 6, null, MainBottomBarBinding.sViewsWithIds);
                    AppBarLayout appBarLayout = (AppBarLayout) mappedViews[1];
                    // Here the root at slot 0 is also passed to the constructor and cleared
                    // through the binding field. The other cases only cast it to clear its tag.
                    ConstraintLayout rootLayout = (ConstraintLayout) mappedViews[0];
                    LinearLayout adLayout = (LinearLayout) mappedViews[5];
                    RelativeLayout contentLayout = (RelativeLayout) mappedViews[4];
                    BottomNavigationView bottomNavigation = (BottomNavigationView) mappedViews[3];
                    Toolbar toolbar = (Toolbar) mappedViews[2];
                    MainBottomBarBinding binding = new MainBottomBarBinding(null, view, rootLayout, adLayout,
                            bottomNavigation, toolbar);
                    binding.mDirtyFlags = -1L;
                    binding.rootLayout.setTag(null);
                    // Unlike the other hand-built cases, this one stores the binding on the view
                    // under a keyed tag instead of calling setRootTag. The key is a resource id
                    // and is used as it stands.
                    view.setTag(2131230996, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for activity_main is invalid. Received: "));
            case 3:
                if ("layout/activity_slide_photo_0".equals(tag)) {
                    // Everything past the tag check for this layout happens inside the binding's
                    // own constructor. The same holds for every case that returns new X(view).
                    return new PlaybackControlsBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for activity_slide_photo is invalid. Received: "));
            case 4:
                if ("layout/activity_upgrade_premium_0".equals(tag)) {
                    Object viewsWithIds = DetailContentBinding.sViewsWithIds;
                    // The count of 14 covers indexes 0 to 13. Index 0 is the root and is not
                    // passed to the constructor.
                    Object[] mappedViews = ViewDataBinding.Z(view, 14, null, DetailContentBinding.sViewsWithIds);
                    ImageButton closeButton = (ImageButton) mappedViews[3];
                    Button purchaseButton = (Button) mappedViews[10];
                    Button restoreButton = (Button) mappedViews[12];
                    Button trialButton = (Button) mappedViews[9];
                    LinearLayout contentLayout = (LinearLayout) mappedViews[6];
                    RelativeLayout toolbarLayout = (RelativeLayout) mappedViews[2];
                    LinearLayout headerLayout = (LinearLayout) mappedViews[1];
                    LinearLayout titleLayout = (LinearLayout) mappedViews[4];
                    LinearLayout featuresLayout = (LinearLayout) mappedViews[7];
                    TextView priceText = (TextView) mappedViews[11];
                    TextView termsText = (TextView) mappedViews[13];
                    TextView descriptionText = (TextView) mappedViews[8];
                    View dividerView = (View) mappedViews[5];
                    DetailContentBinding binding = new DetailContentBinding(null, view, closeButton, purchaseButton,
                            restoreButton, trialButton, contentLayout, toolbarLayout, headerLayout, titleLayout,
                            featuresLayout, priceText, termsText, descriptionText, dividerView);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) mappedViews[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for activity_upgrade_premium is invalid. Received: "));
            case 5:
                if ("layout/activity_upgrade_premium_options_0".equals(tag)) {
                    Object viewsWithIds = FullProfileBinding.sViewsWithIds;
                    // This is the largest hand-built case: 23 slots, indexes 0 to 22. The
                    // constructor takes the buttons in descending slot order (21, 17, 13, 9), so
                    // argument order cannot be read off the index numbers.
                    Object[] mappedViews = ViewDataBinding.Z(view, 23, null, FullProfileBinding.sViewsWithIds);
                    ImageButton closeButton = (ImageButton) mappedViews[3];
                    Button fourthOptionButton = (Button) mappedViews[21];
                    Button thirdOptionButton = (Button) mappedViews[17];
                    Button secondOptionButton = (Button) mappedViews[13];
                    Button firstOptionButton = (Button) mappedViews[9];
                    ImageView thirdOptionIcon = (ImageView) mappedViews[18];
                    ImageView secondOptionIcon = (ImageView) mappedViews[14];
                    ImageView firstOptionIcon = (ImageView) mappedViews[10];
                    LinearLayout contentLayout = (LinearLayout) mappedViews[6];
                    RelativeLayout toolbarLayout = (RelativeLayout) mappedViews[2];
                    LinearLayout headerLayout = (LinearLayout) mappedViews[1];
                    RelativeLayout fourthOptionLayout = (RelativeLayout) mappedViews[20];
                    RelativeLayout thirdOptionLayout = (RelativeLayout) mappedViews[16];
                    RelativeLayout secondOptionLayout = (RelativeLayout) mappedViews[12];
                    LinearLayout titleLayout = (LinearLayout) mappedViews[4];
                    LinearLayout featuresLayout = (LinearLayout) mappedViews[7];
                    RelativeLayout firstOptionLayout = (RelativeLayout) mappedViews[8];
                    TextView thirdOptionText = (TextView) mappedViews[19];
                    TextView secondOptionText = (TextView) mappedViews[15];
                    TextView firstOptionText = (TextView) mappedViews[11];
                    TextView footerText = (TextView) mappedViews[22];
                    View dividerView = (View) mappedViews[5];
                    FullProfileBinding binding = new FullProfileBinding(null, view, closeButton, fourthOptionButton,
                            thirdOptionButton, secondOptionButton, firstOptionButton, thirdOptionIcon,
                            secondOptionIcon, firstOptionIcon, contentLayout, toolbarLayout, headerLayout,
                            thirdOptionLayout, secondOptionLayout, titleLayout, featuresLayout, firstOptionLayout,
                            thirdOptionText, secondOptionText, firstOptionText, footerText, dividerView);
                    binding.mDirtyFlags = -1L;
                    ((RelativeLayout) mappedViews[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for activity_upgrade_premium_options is invalid. Received: "));
            case 6:
                if ("layout/activity_upgrade_premium_switch_0".equals(tag)) {
                    Object viewsWithIds = SettingsFragmentBinding.sViewsWithIds;
                    // The count of 16 covers indexes 0 to 15. The CardView at 13 is cast, but only
                    // the button inside it at 14 is passed on.
                    Object[] mappedViews = ViewDataBinding.Z(view, 16, null, SettingsFragmentBinding.sViewsWithIds);
                    ImageButton closeButton = (ImageButton) mappedViews[3];
                    Button continueButton = (Button) mappedViews[14];
                    CardView continueCard = (CardView) mappedViews[13];
                    LinearLayout contentLayout = (LinearLayout) mappedViews[6];
                    RelativeLayout toolbarLayout = (RelativeLayout) mappedViews[2];
                    LinearLayout headerLayout = (LinearLayout) mappedViews[1];
                    RelativeLayout continueLayout = (RelativeLayout) mappedViews[12];
                    LinearLayout titleLayout = (LinearLayout) mappedViews[4];
                    RelativeLayout trialLayout = (RelativeLayout) mappedViews[8];
                    Switch trialSwitch = (Switch) mappedViews[11];
                    TextView trialDescriptionText = (TextView) mappedViews[10];
                    TextView trialTitleText = (TextView) mappedViews[9];
                    TextView featuresText = (TextView) mappedViews[7];
                    TextView footerText = (TextView) mappedViews[15];
                    View dividerView = (View) mappedViews[5];
                    SettingsFragmentBinding binding = new SettingsFragmentBinding(null, view, closeButton,
                            continueButton, contentLayout, toolbarLayout, headerLayout, titleLayout, trialLayout,
                            trialSwitch, trialDescriptionText, trialTitleText, featuresText, footerText, dividerView);
                    binding.mDirtyFlags = -1L;
                    ((RelativeLayout) mappedViews[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for activity_upgrade_premium_switch is invalid. Received: "));
            case 7:
                if ("layout/content_main_0".equals(tag)) {
                    // With a count of 1 and no includes or ids table, only the root at slot 0 is
                    // read back.
                    Object[] mappedViews = ViewDataBinding.Z(view, 1, null, null);
                    DirtyFlagBinding binding = new DirtyFlagBinding(null, view, 0);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) mappedViews[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for content_main is invalid. Received: "));
            case 8:
                if ("layout/fragment_all_album_0".equals(tag)) {
                    return new ProgressListBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_all_album is invalid. Received: "));
            case 9:
                if ("layout/fragment_all_media_0".equals(tag)) {
                    return new ProgressRecyclerBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_all_media is invalid. Received: "));
            case 10:
                if ("layout/fragment_apps_0".equals(tag)) {
                    return new DeviceListBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_apps is invalid. Received: "));
            case 11:
                if ("layout/fragment_audios_0".equals(tag)) {
                    Object viewsWithIds = TabPagerContentBinding.sViewsWithIds;
                    // The three tab-pager layouts (this one and the photos and videos cases) share
                    // one 3-slot shape: root at 0, TabLayout at 1, ViewPager2 at 2. Apart from the
                    // root, only the TabLayout has its tag cleared.
                    Object[] mappedViews = ViewDataBinding.Z(view, 3, null, TabPagerContentBinding.sViewsWithIds);
                    TabLayout tabLayout = (TabLayout) mappedViews[1];
                    ViewPager2 viewPager = (ViewPager2) mappedViews[2];
                    TabPagerContentBinding binding = new TabPagerContentBinding(null, view, tabLayout, viewPager);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) mappedViews[0]).setTag(null);
                    binding.tabLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_audios is invalid. Received: "));
            case 12:
                if ("layout/fragment_cast_control_0".equals(tag)) {
                    return new MediaControlsBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_cast_control is invalid. Received: "));
            case 13:
                if ("layout/fragment_casts_0".equals(tag)) {
                    return new NativeAdPanelBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_casts is invalid. Received: "));
            case 14:
                if ("layout/fragment_google_drive_0".equals(tag)) {
                    return new AccountSignInBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_google_drive is invalid. Received: "));
            case 15:
                if ("layout/fragment_google_photos_0".equals(tag)) {
                    return new DeviceSignInBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_google_photos is invalid. Received: "));
            case 16:
                if ("layout/fragment_image_online_0".equals(tag)) {
                    return new FragmentImageOnlineBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_image_online is invalid. Received: "));
            case 17:
                if ("layout/fragment_iptv_0".equals(tag)) {
                    return new FragmentIptvBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_iptv is invalid. Received: "));
            case 18:
                if ("layout/fragment_iptv_channels_0".equals(tag)) {
                    return new FragmentIptvChannelsBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_iptv_channels is invalid. Received: "));
            case 19:
                if ("layout/fragment_keyboard_0".equals(tag)) {
                    Object viewsWithIds = FragmentKeyboardBinding.sViewsWithIds;
                    Object[] mappedViews = ViewDataBinding.Z(view, 2, null, FragmentKeyboardBinding.sViewsWithIds);
                    EditText inputText = (EditText) mappedViews[1];
                    FragmentKeyboardBinding binding = new FragmentKeyboardBinding(null, view, inputText);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) mappedViews[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_keyboard is invalid. Received: "));
            case 20:
                if ("layout/fragment_photos_0".equals(tag)) {
                    Object viewsWithIds = FragmentPhotosBinding.sViewsWithIds;
                    Object[] mappedViews = ViewDataBinding.Z(view, 3, null, FragmentPhotosBinding.sViewsWithIds);
                    TabLayout tabLayout = (TabLayout) mappedViews[1];
                    ViewPager2 viewPager = (ViewPager2) mappedViews[2];
                    FragmentPhotosBinding binding = new FragmentPhotosBinding(null, view, tabLayout, viewPager);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) mappedViews[0]).setTag(null);
                    binding.tabLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_photos is invalid. Received: "));
            case 21:
                if ("layout/fragment_remote_0".equals(tag)) {
                    Object includes = RemoteFragmentBinding.sIncludes;
                    // This is the only case that passes an includes table as the third argument
                    // and null for the ids table. Slots 1 to 7 are cast to binding types, not view
                    // types, and the casts rely on that. The count of 8 is one more than the
                    // highest slot read.
                    Object[] mappedViews = ViewDataBinding.Z(view, 8, RemoteFragmentBinding.sIncludes, null);
                    RemoteSectionBinding fourthSection = (RemoteSectionBinding) mappedViews[4];
                    RemoteControlBinding controlPanel = (RemoteControlBinding) mappedViews[6];
                    RemoteSectionBinding secondSection = (RemoteSectionBinding) mappedViews[2];
                    RemotePanelBinding extraPanel = (RemotePanelBinding) mappedViews[7];
                    RemoteSectionBinding firstSection = (RemoteSectionBinding) mappedViews[1];
                    RemoteSectionBinding fifthSection = (RemoteSectionBinding) mappedViews[5];
                    RemoteSectionBinding thirdSection = (RemoteSectionBinding) mappedViews[3];
                    // The arguments follow the constructor's parameter order, not slot order.
                    // fourthSection (slot 4) comes first and thirdSection (slot 3) comes last.
                    // Swapping two arguments of the same type would still compile.
                    RemoteFragmentBinding binding = new RemoteFragmentBinding(null, view, fourthSection, controlPanel,
                            secondSection, extraPanel, firstSection, fifthSection, thirdSection);
                    binding.mDirtyFlags = -1L;
                    // Link each included layout's binding back to this binding.
                    ViewDataBinding fourthSectionBinding = binding.fourthSection;
                    if (fourthSectionBinding != null) {
                        fourthSectionBinding.mContainingBinding = binding;
                    }
                    ViewDataBinding controlPanelBinding = binding.controlPanel;
                    if (controlPanelBinding != null) {
                        controlPanelBinding.mContainingBinding = binding;
                    }
                    ViewDataBinding secondSectionBinding = binding.secondSection;
                    if (secondSectionBinding != null) {
                        secondSectionBinding.mContainingBinding = binding;
                    }
                    ViewDataBinding extraPanelBinding = binding.extraPanel;
                    if (extraPanelBinding != null) {
                        extraPanelBinding.mContainingBinding = binding;
                    }
                    ViewDataBinding firstSectionBinding = binding.firstSection;
                    if (firstSectionBinding != null) {
                        firstSectionBinding.mContainingBinding = binding;
                    }
                    ViewDataBinding fifthSectionBinding = binding.fifthSection;
                    if (fifthSectionBinding != null) {
                        fifthSectionBinding.mContainingBinding = binding;
                    }
                    ViewDataBinding thirdSectionBinding = binding.thirdSection;
                    if (thirdSectionBinding != null) {
                        thirdSectionBinding.mContainingBinding = binding;
                    }
                    ((RelativeLayout) mappedViews[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_remote is invalid. Received: "));
            case 22:
                if ("layout/fragment_screen_mirror_0".equals(tag)) {
                    Object viewsWithIds = SegmentedGroupBindingImpl.sViewsWithIds;
                    // The count of 14 covers indexes 0 to 13. The radio buttons are passed as
                    // first (3), third (5), second (4), so the constructor's parameter order
                    // decides the arguments, not the slot numbers.
                    Object[] mappedViews = ViewDataBinding.Z(view, 14, null, SegmentedGroupBindingImpl.sViewsWithIds);
                    Button connectButton = (Button) mappedViews[11];
                    Button helpButton = (Button) mappedViews[13];
                    Button startButton = (Button) mappedViews[9];
                    EditText addressInput = (EditText) mappedViews[12];
                    LinearLayout inputLayout = (LinearLayout) mappedViews[10];
                    RelativeLayout headerLayout = (RelativeLayout) mappedViews[1];
                    RelativeLayout actionLayout = (RelativeLayout) mappedViews[8];
                    RadioButton firstRadio = (RadioButton) mappedViews[3];
                    RadioButton thirdRadio = (RadioButton) mappedViews[5];
                    RadioButton secondRadio = (RadioButton) mappedViews[4];
                    SegmentedGroup segmentedGroup = (SegmentedGroup) mappedViews[2];
                    TextView titleText = (TextView) mappedViews[6];
                    TextView descriptionText = (TextView) mappedViews[7];
                    SegmentedGroupBindingImpl binding = new SegmentedGroupBindingImpl(null, view, connectButton,
                            helpButton, startButton, addressInput, inputLayout, headerLayout, actionLayout, firstRadio,
                            thirdRadio, secondRadio, segmentedGroup, titleText, descriptionText);
                    binding.mDirtyFlags = -1L;
                    ((RelativeLayout) mappedViews[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_screen_mirror is invalid. Received: "));
            case 23:
                if ("layout/fragment_settings_0".equals(tag)) {
                    return new SwitchPanelBindingImpl(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_settings is invalid. Received: "));
            case 24:
                if ("layout/fragment_song_albums_0".equals(tag)) {
                    return new FragmentSongAlbumsBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_song_albums is invalid. Received: "));
            case 25:
                if ("layout/fragment_song_artists_0".equals(tag)) {
                    return new FragmentSongArtistsBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_song_artists is invalid. Received: "));
            case 26:
                if ("layout/fragment_songs_0".equals(tag)) {
                    return new FragmentSongsBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_songs is invalid. Received: "));
            case 27:
                if ("layout/fragment_videos_0".equals(tag)) {
                    Object viewsWithIds = FragmentVideosBinding.sViewsWithIds;
                    Object[] mappedViews = ViewDataBinding.Z(view, 3, null, FragmentVideosBinding.sViewsWithIds);
                    TabLayout tabLayout = (TabLayout) mappedViews[1];
                    ViewPager2 viewPager = (ViewPager2) mappedViews[2];
                    FragmentVideosBinding binding = new FragmentVideosBinding(null, view, tabLayout, viewPager);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) mappedViews[0]).setTag(null);
                    binding.tabLayout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_videos is invalid. Received: "));
            case 28:
                if ("layout/fragment_youtube_0".equals(tag)) {
                    return new FragmentYoutubeBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for fragment_youtube is invalid. Received: "));
            case 29:
                if ("layout/recycler_item_album_0".equals(tag)) {
                    return new PhotosFragmentState(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_album is invalid. Received: "));
            case 30:
                if ("layout/recycler_item_app_0".equals(tag)) {
                    return new CardItemBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_app is invalid. Received: "));
            case 31:
                if ("layout/recycler_item_app_roku_0".equals(tag)) {
                    return new IconButtonBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_app_roku is invalid. Received: "));
            case 32:
                if ("layout/recycler_item_app_sony_0".equals(tag)) {
                    return new IconTextItemBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_app_sony is invalid. Received: "));
            case 33:
                if ("layout/recycler_item_device_0".equals(tag)) {
                    return new InfoRowBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_device is invalid. Received: "));
            case 34:
                if ("layout/recycler_item_google_drive_0".equals(tag)) {
                    return new FileItemBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_google_drive is invalid. Received: "));
            case 35:
                if ("layout/recycler_item_header_0".equals(tag)) {
                    Object viewsWithIds = TitleBinding.sViewsWithIds;
                    Object[] mappedViews = ViewDataBinding.Z(view, 2, null, TitleBinding.sViewsWithIds);
                    TextView titleText = (TextView) mappedViews[1];
                    TitleBinding binding = new TitleBinding(null, view, titleText);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) mappedViews[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_header is invalid. Received: "));
            case 36:
                if ("layout/recycler_item_iptv_0".equals(tag)) {
                    return new TitleItemBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_iptv is invalid. Received: "));
            case 37:
                if ("layout/recycler_item_m3uitem_0".equals(tag)) {
                    return new ContentItemBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_m3uitem is invalid. Received: "));
            case 38:
                if ("layout/recycler_item_media_0".equals(tag)) {
                    return new CardItemBinding2(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_media is invalid. Received: "));
            case 39:
                if ("layout/recycler_item_native_ad_0".equals(tag)) {
                    Object viewsWithIds = AdContainerBinding.sViewsWithIds;
                    // This is a 2-slot layout with the root at 0 and one child at 1.
                    Object[] mappedViews = ViewDataBinding.Z(view, 2, null, AdContainerBinding.sViewsWithIds);
                    TemplateView templateView = (TemplateView) mappedViews[1];
                    AdContainerBinding binding = new AdContainerBinding(null, view, templateView);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) mappedViews[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_native_ad is invalid. Received: "));
            case 40:
                if ("layout/recycler_item_progress_loading_0".equals(tag)) {
                    Object viewsWithIds = SingleViewBinding.sViewsWithIds;
                    Object[] mappedViews = ViewDataBinding.Z(view, 2, null, SingleViewBinding.sViewsWithIds);
                    ProgressBar progressBar = (ProgressBar) mappedViews[1];
                    SingleViewBinding binding = new SingleViewBinding(null, view, 0);
                    binding.mDirtyFlags = -1L;
                    ((LinearLayout) mappedViews[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_progress_loading is invalid. Received: "));
            case 41:
                if ("layout/recycler_item_slide_0".equals(tag)) {
                    return new ImageTitleBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_slide is invalid. Received: "));
            case 42:
                if ("layout/recycler_item_song_0".equals(tag)) {
                    return new ItemCardBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_song is invalid. Received: "));
            case 43:
                if ("layout/recycler_item_song_album_0".equals(tag)) {
                    return new CardItemBinding3(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_song_album is invalid. Received: "));
            case 44:
                if ("layout/recycler_item_song_artist_0".equals(tag)) {
                    return new TextCardBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_song_artist is invalid. Received: "));
            case 45:
                if ("layout/recycler_item_youtube_0".equals(tag)) {
                    return new MediaItemBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for recycler_item_youtube is invalid. Received: "));
            case 46:
                if ("layout/remote_combine_layout_0".equals(tag)) {
                    return new RemoteFragmentBindingImpl(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for remote_combine_layout is invalid. Received: "));
            case 47:
                if ("layout/remote_firetv_layout_0".equals(tag)) {
                    return new RemoteControlBinding2(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for remote_firetv_layout is invalid. Received: "));
            case 48:
                if ("layout/remote_roku_layout_0".equals(tag)) {
                    return new RemoteRokuLayoutBinding(view);
                }
                throw new IllegalArgumentException(StringUtil.prefixed(tag, "The tag for remote_roku_layout is invalid. Received: "));
            default:
                // This is reached only by a positive value that has no case label. In the table as
                // shown, the values are 1 to 48 and each has a case. The branch can only be hit if
                // an entry gains a value without a matching case.
                return null;
        }
    }

    /**
     * This handles a layout given as an array of root views. It returns null for an empty array,
     * for an unmapped id, and when the first view has a tag. It throws when a mapped layout's
     * first view has no tag.
     */
    @Override
    public final ViewDataBinding c(View[] views, int layoutId) {
        // This check runs first so that views[0] below cannot throw on an empty array.
        if (views.length == 0) {
            return null;
        }
        // The same zero-for-missing rule as in b applies: an unmapped id returns null without
        // touching any tag.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // Only the first view's tag is examined; the rest of the array is never read.
        Object tag = views[0].getTag();
        if (tag != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    static {
        // Keys are layout resource ids and values are the case numbers used in b. SparseIntArray
        // keeps keys sorted and finds them by binary search, so keys need not be contiguous. Each
        // key must appear once, because a second put with the same key replaces the earlier value.
        // Each value from 1 to 48 must have a matching case in b.
        layoutIds.put(2131427356, 1);
        layoutIds.put(2131427357, 2);
        layoutIds.put(2131427358, 3);
        layoutIds.put(2131427359, 4);
        layoutIds.put(2131427360, 5);
        layoutIds.put(2131427361, 6);
        layoutIds.put(2131427365, 7);
        layoutIds.put(2131427386, 8);
        layoutIds.put(2131427387, 9);
        layoutIds.put(2131427388, 10);
        layoutIds.put(2131427389, 11);
        layoutIds.put(2131427390, 12);
        layoutIds.put(2131427391, 13);
        layoutIds.put(2131427392, 14);
        layoutIds.put(2131427393, 15);
        layoutIds.put(2131427394, 16);
        layoutIds.put(2131427395, 17);
        layoutIds.put(2131427396, 18);
        layoutIds.put(2131427397, 19);
        layoutIds.put(2131427398, 20);
        layoutIds.put(2131427399, 21);
        layoutIds.put(2131427400, 22);
        layoutIds.put(2131427401, 23);
        layoutIds.put(2131427402, 24);
        layoutIds.put(2131427403, 25);
        layoutIds.put(2131427404, 26);
        layoutIds.put(2131427405, 27);
        layoutIds.put(2131427406, 28);
        layoutIds.put(2131427512, 29);
        layoutIds.put(2131427513, 30);
        layoutIds.put(2131427514, 31);
        layoutIds.put(2131427515, 32);
        layoutIds.put(2131427516, 33);
        layoutIds.put(2131427517, 34);
        layoutIds.put(2131427518, 35);
        layoutIds.put(2131427519, 36);
        layoutIds.put(2131427520, 37);
        layoutIds.put(2131427521, 38);
        layoutIds.put(2131427522, 39);
        layoutIds.put(2131427523, 40);
        layoutIds.put(2131427524, 41);
        layoutIds.put(2131427525, 42);
        layoutIds.put(2131427526, 43);
        layoutIds.put(2131427527, 44);
        layoutIds.put(2131427528, 45);
        layoutIds.put(2131427529, 46);
        layoutIds.put(2131427530, 47);
        layoutIds.put(2131427531, 48);
    }
}
