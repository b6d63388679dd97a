/*
 * Fills a list-row ad view with an icon, headline, description, call-to-action text and an
 * ad-choices badge, taking the values from one of four ad networks. Once layout inflation has
 * bound the views through ButterKnife, a caller invokes the bind method for its ad's network.
 * Every bind writes into the same views, so a view keeps an earlier bind's value wherever the new
 * ad supplies nothing. The InMobi bind sets a root click listener that opens the stored link, and
 * the other three binds clear that listener.
 */
package com.pelrorex.schedules.library.ui.views.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.NativeAd;
import com.flurry.android.ads.FlurryAdNative;
import com.mopub.nativeads.StaticNativeAd;
import com.pelrorex.schedules.library.nativeads.InMobiNativeResponse;
import com.pelrorex.schedules.scores.results.R;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

public class NativeAdGameListView extends NativeAdView {

    /**
     * onFinishInflate throws if the layout has no view with this id, because the binding requires
     * it.
     */
    @BindView(R.id.icon_layout)
    protected ViewGroup iconLayoutView;

    @BindView(R.id.native_icon)
    protected ImageView iconView;

    @BindView(R.id.native_description)
    protected TextView descriptionView;

    public NativeAdGameListView(Context context) {
        super(context);
    }

    public NativeAdGameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdGameListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // ButterKnife picks the binding by runtime class, so NativeAdGameListView_ViewBinding
        // fills these fields and, through its parent binding, the shared ones declared in
        // NativeAdView.
        ButterKnife.bind(this);
    }

    @Override
    public List<View> getClickableViews() {
        return Arrays.asList(buttonView, iconView);
    }

    /**
     * Each asset is applied only if Flurry supplies it. A missing asset leaves whatever an earlier
     * bind put in that view. The link is not touched here; the root click listener is cleared.
     */
    @Override
    public void bindFlurryAd(FlurryAdNative ad) {
        Log.e("NativeAdGameListView","FlurryAdNative update ");
                if (ad.getAsset("secImage") != null) {
                ad.getAsset("secImage").loadAssetIntoView(iconView);
            }
            if (ad.getAsset("headline") != null) {
                ad.getAsset("headline").loadAssetIntoView(headlineView);
            }
            if (ad.getAsset("summary") != null) {
                ad.getAsset("summary").loadAssetIntoView(descriptionView);
            }
            if (ad.getAsset("callToAction") != null) {
                // The call-to-action is read as a plain value and set as text, not loaded through
                // the asset.
                buttonView.setText(ad.getAsset("callToAction").getValue());
            }
            if (ad.getAsset("secHqBrandingLogo") != null) {
                ad.getAsset("secHqBrandingLogo").loadAssetIntoView(adChoicesView);
            }

            adChoicesView.setVisibility(View.VISIBLE);
            setOnClickListener(null);
    }

    /**
     * Text fields are set even when null, and a TextView then shows empty text. The icon loads
     * only when a URL is present. The click destination is stored in link, but the root listener
     * is cleared, so the URL is available only through getLink.
     */
    public void bindMopubAd(StaticNativeAd ad) {
        Log.e("NativeAdGameListView","mopub update ");
        if (ad.getIconImageUrl() != null) {
            Picasso.with(getContext()).load(ad.getIconImageUrl()).into(iconView);
        }

        headlineView.setText(ad.getTitle());
        descriptionView.setText(ad.getText());
        buttonView.setText(ad.getCallToAction());
        link = ad.getClickDestinationUrl();
        setOnClickListener(null);

        // The badge needs both privacy URLs: the image URL is loaded into it and the click-through
        // URL opens on tap. If either URL is null, the badge is hidden.
        if (ad.getPrivacyInformationIconClickThroughUrl() != null &&
                ad.getPrivacyInformationIconImageUrl() != null) {
            showAdChoices(ad.getPrivacyInformationIconImageUrl(),
                    ad.getPrivacyInformationIconClickThroughUrl());
        } else {
            adChoicesView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindFacebookAd(NativeAd ad) {
        Log.e("NativeAdGameListView","facebook update ");
        headlineView.setText(ad.getAdTitle());
        buttonView.setText(ad.getAdCallToAction());
        descriptionView.setText(ad.getAdBody());
        // With no icon or no icon URL, iconView keeps the picture from an earlier bind.
        if (ad.getAdIcon() != null && ad.getAdIcon().getUrl() != null) {
            Picasso.with(getContext()).load(ad.getAdIcon().getUrl()).into(iconView);
        }
        if (ad.getAdChoicesIcon() != null && ad.getAdChoicesIcon().getUrl() != null) {
            showAdChoices(ad.getAdChoicesIcon().getUrl(), ad.getAdChoicesLinkUrl());
        } else {
            adChoicesView.setVisibility(View.GONE);
        }
        // This clears only the root listener; the badge keeps the listener that showAdChoices gave
        // it.
        setOnClickListener(null);
    }



    @Override
    public void bindInMobiAd(InMobiNativeResponse response) {
        Log.e("NativeAdGameListView","InMobi update ");
        if (response.getIcon() != null && response.getIcon().url != null) {
            Picasso.with(getContext()).load(response.getIcon().url).into(iconView);
        }
        headlineView.setText(response.getTitle());
        descriptionView.setText(response.getDescription());
        buttonView.setText(response.getCta());
        // The listener below reads getLink at click time, so a later bind that changes link also
        // changes where a tap goes.
        link = response.getLandingUrl();
        setOnClickListener(view -> {
            // The cast holds because the listener is set on this view itself, so view is this
            // NativeAdGameListView.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((NativeAdGameListView)view).getLink()));
            getContext().startActivity(intent);
        });
    }
}
