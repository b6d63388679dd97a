/*
 * Hosts two AdMob native containers, one for app-install ads and one for content ads. Each
 * container wraps a NativeAdGameListView, and that view's headline, description, button and icon
 * views are registered with the container once inflation ends. bindNativeAd shows the container
 * that matches the ad's type, hides the other, attaches the ad, and copies the text and an icon
 * into the inner view. The binds depend on the inner views found in onFinishInflate, so inflation
 * must finish before any bind.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.pelrorex.schedules.scores.results.R;

public class NativeAdmobView extends FrameLayout {

    @BindView(R.id.install_view)
    NativeAppInstallAdView installContainer;

    @BindView(R.id.content_view)
    NativeContentAdView contentContainer;

    /**
     * The inner views are found by id inside each container and stay null until onFinishInflate
     * runs.
     */
    private NativeAdGameListView installAdView;
    private NativeAdGameListView contentAdView;

    public NativeAdmobView(Context context) {
        super(context);
    }

    public NativeAdmobView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdmobView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        // Children finish inflating before their parent, so the inner view's ButterKnife fields
        // are already set here. The result is cast to NativeAdGameListView, so the view with id
        // native_container must be of that type.
        contentAdView = contentContainer.findViewById(R.id.native_container);
        // Registering the inner views tells the AdMob container which view shows which asset.
        contentContainer.setHeadlineView(contentAdView.headlineView);
        contentContainer.setBodyView(contentAdView.descriptionView);
        contentContainer.setCallToActionView(contentAdView.buttonView);
        // Content ads register the icon view as the image view, while install ads register it as
        // the icon view.
        contentContainer.setImageView(contentAdView.iconView);

        installAdView = installContainer.findViewById(R.id.native_container);
        installContainer.setHeadlineView(installAdView.headlineView);
        installContainer.setBodyView(installAdView.descriptionView);
        installContainer.setCallToActionView(installAdView.buttonView);
        installContainer.setIconView(installAdView.iconView);
    }

    /**
     * Any other NativeAd subtype is ignored, and both containers stay as they were.
     */
    public void bindNativeAd(NativeAd nativeAd) {
        if (nativeAd instanceof NativeAppInstallAd) {
            bindInstallAd((NativeAppInstallAd) nativeAd);
        } else if (nativeAd instanceof NativeContentAd) {
            bindContentAd((NativeContentAd) nativeAd);
        }
    }


    private void bindContentAd(NativeContentAd contentAd) {
        installContainer.setVisibility(GONE);
        contentContainer.setVisibility(VISIBLE);
        // The ad is attached to the container only after the container is made visible and the
        // install container is hidden.
        contentContainer.setNativeAd(contentAd);

        contentAdView.headlineView.setText(contentAd.getHeadline());
        contentAdView.descriptionView.setText(contentAd.getBody());
        contentAdView.buttonView.setText(contentAd.getCallToAction());

        // The icon is chosen as the logo first, else the first image, else nothing. For example, a
        // content ad with no logo and two images shows the first image's drawable.
        if (contentAd.getLogo() != null) {
            contentAdView.iconView.setImageDrawable(contentAd.getLogo().getDrawable());
        } else if (contentAd.getImages() != null && !contentAd.getImages().isEmpty()) {
            contentAdView.iconView.setImageDrawable(contentAd.getImages().get(0).getDrawable());
        } else {
            // Clearing the icon stops the previous ad's picture from staying.
            contentAdView.iconView.setImageDrawable(null);
        }
    }

    private void bindInstallAd(NativeAppInstallAd installAd) {
        contentContainer.setVisibility(GONE);
        installContainer.setVisibility(VISIBLE);
        // Mirrors bindContentAd with the two containers swapped.
        installContainer.setNativeAd(installAd);

        installAdView.headlineView.setText(installAd.getHeadline());
        installAdView.descriptionView.setText(installAd.getBody());
        installAdView.buttonView.setText(installAd.getCallToAction());

        // Same fallback as content ads, with the app icon in place of the logo.
        if (installAd.getIcon() != null) {
            installAdView.iconView.setImageDrawable(installAd.getIcon().getDrawable());
        } else if (installAd.getImages() != null && !installAd.getImages().isEmpty()) {
            installAdView.iconView.setImageDrawable(installAd.getImages().get(0).getDrawable());
        } else {
            installAdView.iconView.setImageDrawable(null);
        }
    }
}
