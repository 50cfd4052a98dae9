/*
 * Builds, entirely in code, an expanded caller card: a circular photo beside a text column holding
 * the name, subtitle, optional address and a row of action buttons. The constructor normalises the
 * name and calls init, which runs buildViews. buildViews adds the photo before it calls
 * loadContactImage, because that method may move the photo into a circular business background at
 * the same position. Afterwards, public methods switch between the expanded and collapsed layouts
 * (setWicContactView, which also rebuilds the logo through setLogoIvDimens), replace the text,
 * swap the photo for initials or icons, and manage the action buttons. All of them work on the
 * views that buildViews creates and stores in fields.
 */
package com.calldorado.android.ui.wic;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import app.consent.ResourceStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.contact.Contact;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.ui.QuickActionView;
import com.calldorado.android.ui.ImageSizeUtils;
import com.calldorado.android.ui.views.CircleImageView;
import com.calldorado.android.ui.views.CircleRelativeViewgroup;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.Search;
import com.calldorado.util.CalldoradoUtils;
import com.calldorado.util.PermissionUtils;
import com.squareup.picasso.Picasso;

/**
 * Keeps every child view in a field so that the public setters can restyle views that buildViews
 * created earlier.
 */
public class WICContactViewExpandedA extends RelativeLayout {

    private static final String TAG = WICContactViewExpandedA.class.getSimpleName();
    private String address;
    private boolean isSpam;
    private boolean isBusiness;

    private Context context;


    private TextView nameText;
    private TextView subtitleText;
    private TextView addressText;
    private TextView ellipsisText;
    private LinearLayout nameRow;
    private CircleImageView photoView;
    private LinearLayout textColumn;
    private LinearLayout outerLayout;
    private LinearLayout logoContainer;
    private ClientConfig clientConfig;
    /**
     * Kept as a field because the business branch of loadContactImage reuses it for the circular
     * background that takes the photo's place.
     */
    private LinearLayout.LayoutParams photoLayoutParams;
    private SvgFontView smsButton;
    /**
     * Receives the clicks from the two buttons built in buildViews.
     */
    private QuickActionView.QuickActionListener quickActionListener;
    private LinearLayout actionRow;
    private SvgFontView muteButton;
    private LinearLayout actionContainer;
    /**
     * Stays null unless loadContactImage takes the business-without-contact branch.
     */
    private CircleRelativeViewgroup businessBackground = null;
    /**
     * Becomes true for a spam or business caller in loadContactImage, and no method here sets it
     * back to false.
     */
    private boolean contactFlagged = false;
    private final XMLAttributes xmlAttributes;
    private String name;
    private String subtitle;


    public WICContactViewExpandedA(Context context, String name, String subtitle, String address, boolean isSpam, boolean isBusiness, final QuickActionView.QuickActionListener quickActionListener) {
        super(context);
        this.context = context;
       // On SDK levels above 10, every "..." in a non-null name is removed; for example, "Jane
       // Do..." becomes "Jane Do". The name row shows its own separate "..." view.
       if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && name != null)
        {
            this.name = name.replace("...","");
            } else{
                this.name = name;
            }

        // This check uses the original parameter on every SDK level, so a null or empty name gives
        // the unknown-caller label. On newer SDKs a name of exactly "..." is stripped to an empty
        // string and is shown empty.
        if(name == null || name.isEmpty()){
            this.name = ResourceStrings.getInstance(context).unknownCallerLabel;
        }

        this.subtitle = subtitle;
        this.address = address;
        this.isSpam = isSpam;
        this.isBusiness = isBusiness;
        this.quickActionListener = quickActionListener;
        xmlAttributes = XMLAttributes.getInstance(context);
        clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
        // init must run last because buildViews reads the subtitle, address, flags, listener and
        // clientConfig assigned above.
        init();
    }

    private void init() {
        // Full parent width and wrapped height. setWicContactView later reads these params with
        // getLayoutParams and edits their height, so they have to exist before that call.
        ViewGroup.LayoutParams rlParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setLayoutParams(rlParams);

        buildViews();
    }


    private void buildViews() {
        outerLayout = new LinearLayout(context);
        outerLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams outerLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Inside this RelativeLayout the row is centred vertically and pinned to the left edge,
        // and the logo container from setLogoIvDimens is added on top of it.
        outerLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        outerLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        outerLayout.setGravity(Gravity.CENTER_VERTICAL);



        // The photo is a 72 dp square. At density 2.0 this is 144 px on each side.
        int px  = CalldoradoUtils.dpToPx(72, context);
        photoLayoutParams = new LinearLayout.LayoutParams(px, px);
        photoLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        photoView = new CircleImageView(context);


        textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);

        int padding = CalldoradoUtils.dpToPx(10, context);
        textColumn.setPadding(padding, 0, padding, 0);
        photoView.setBorderColor(Color.WHITE);
        photoView.setBorderWidth(0);
        // The photo is in place before the lookup, so a business caller's photo can be moved into
        // its circular background.
        outerLayout.addView(photoView, photoLayoutParams);
        // The subtitle string is passed as the phone number for the contacts lookup.
        loadContactImage(isSpam, isBusiness, subtitle);

        LinearLayout.LayoutParams textColumnLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        textColumnLp.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams nameTvLp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams subtextTvLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        nameRow = new LinearLayout(context);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams nameRowlp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameRow.setLayoutParams(nameRowlp);

        nameText = new TextView(context);
        // Single-line bold 16 dp name, cut at the end with an ellipsis. resetNameStyle and
        // setWicContactView reapply parts of this style later.
        nameText.setMaxLines(1);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        nameText.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        Logger.d(TAG,"setting wic name. name = "+ name);
        nameText.setText(name);
        nameText.setGravity(Gravity.CENTER_HORIZONTAL);
        nameText.setLayoutParams(nameTvLp);




        nameRow.addView(nameText);

        // A separate "..." label after the name in the same horizontal row. hideEllipsis removes
        // it from the layout.
        ellipsisText = new TextView(context);
        ellipsisText.setLayoutParams(subtextTvLp);
        ellipsisText.setText("...");
        nameRow.addView(ellipsisText);
        textColumn.addView(nameRow);

       subtitleText = new TextView(context);
       subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
       subtitleText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
       subtitleText.setMaxLines(1);
       subtitleText.setEllipsize(TextUtils.TruncateAt.END);
       subtitleText.setText(subtitle);
       subtitleText.setGravity(Gravity.CENTER_HORIZONTAL);
       subtitleText.setLayoutParams(subtextTvLp);

       textColumn.addView(subtitleText,subtextTvLp);

        addressText = new TextView(context);
        addressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        addressText.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        addressText.setMaxLines(1);
        addressText.setEllipsize(TextUtils.TruncateAt.END);
        addressText.setText(address);
        addressText.setGravity(Gravity.CENTER_HORIZONTAL);
        addressText.setLayoutParams(subtextTvLp);
        textColumn.addView(addressText);
        // The address starts hidden and is shown only for a non-null, non-empty value that is not
        // the text "null" in any letter case.
        addressText.setVisibility(GONE);
        if (address != null && !address.isEmpty() && !address.equalsIgnoreCase("null")) {
            addressText.setVisibility(VISIBLE);
        }


        int padding4 = CalldoradoUtils.dpToPx(4, context);
        LinearLayout.LayoutParams actionRowLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // A left margin of minus 4 dp offsets the 4 dp left padding set on the row below.
        // Math.ceil rounds a negative value toward zero: at density 1.33, -5.32 becomes -5 px.
        actionRowLp.setMargins(context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -4, context.getResources().getDisplayMetrics())):0, 0,0,0);

        actionRow = new LinearLayout(context);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        // Each button gets weight 1 from getActionLp, so every attached button takes an equal
        // third of the spare width. The action container has no weight and only wraps its content.
        actionRow.setWeightSum(3);
        actionRow.setLayoutParams(actionRowLp);
        actionRow.setPadding(padding4, 0, 0, 0);

        muteButton = new SvgFontView(context, "\uE902");
        muteButton.setVisibility(GONE);
        muteButton.setSize(20);
        muteButton.setPadding(padding4, padding4, padding4, 0);
        CalldoradoUtils.setRippleBackground(context, muteButton, true);
        // Both buttons start hidden. A click is passed straight to the listener that was given to
        // the constructor.
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                quickActionListener.onMuteClicked();
            }
        });

        smsButton = new SvgFontView(context, "\uE906");
        smsButton.setVisibility(GONE);
        smsButton.setSize(20);
        smsButton.setPadding(padding4, padding4, padding4, 0);
        CalldoradoUtils.setRippleBackground(context, smsButton, true);
        smsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                quickActionListener.onSmsClicked();
            }
        });

        LinearLayout.LayoutParams actionContainerLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        actionContainer = new LinearLayout(context);
        actionContainer.setPadding(padding4, padding4, padding4, 0);
        actionContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        actionContainer.setLayoutParams(actionContainerLp);


        // The SMS button is attached only if SEND_SMS is granted while the card is being built.
        // Without that permission, setWicSMSVisibility changes a view that never appears on
        // screen.
        if (PermissionUtils.hasPermission(context, "android.permission.SEND_SMS")) {
            actionRow.addView(smsButton, getActionLp());
        }
        actionRow.addView(muteButton, getActionLp());
        actionRow.addView(actionContainer);

        textColumn.addView(actionRow);


        // The spam flag goes in as the second argument, and that argument chooses the colour
        // source. A spam caller's text therefore uses the XMLAttributes text colour.
        applyTextColors(true, isSpam);

        outerLayout.addView(textColumn, textColumnLp);

        addView(outerLayout, outerLp);
    }

    /**
     * When the second flag is true, all six views take XMLAttributes' text colour; otherwise they
     * take the client config's WIC text colour. The first argument plays no part in the choice.
     */
    public void applyTextColors(boolean isBlocking, boolean isBusiness) {
        if (isBusiness) {
            nameText.setTextColor(XMLAttributes.getInstance(context).getTextColor());
            ellipsisText.setTextColor(XMLAttributes.getInstance(context).getTextColor());
            subtitleText.setTextColor(XMLAttributes.getInstance(context).getTextColor());
            addressText.setTextColor(XMLAttributes.getInstance(context).getTextColor());
            muteButton.setColor(XMLAttributes.getInstance(context).getTextColor());
            smsButton.setColor(XMLAttributes.getInstance(context).getTextColor());
        } else {
            nameText.setTextColor(clientConfig.getWicTextColor());
            ellipsisText.setTextColor(clientConfig.getWicTextColor());
            subtitleText.setTextColor(clientConfig.getWicTextColor());
            addressText.setTextColor(clientConfig.getWicTextColor());
            muteButton.setColor(clientConfig.getWicTextColor());
            smsButton.setColor(clientConfig.getWicTextColor());
        }
    }

    /**
     * Restores the name style from buildViews with fresh params, except that the gravity is left
     * instead of centred.
     */
    public void resetNameStyle() {
        LinearLayout.LayoutParams nameTvLp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nameText.setMaxLines(1);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        nameText.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        nameText.setGravity(Gravity.LEFT);
        nameText.setLayoutParams(nameTvLp);
        nameText.invalidate();
    }

    public void loadContactImage(boolean isSpam, boolean isBusiness, String phoneNumber) {

        // Either flag is enough to set the flag field. The parameters override the fields of the
        // same name inside this method.
        if(isSpam || isBusiness ){
            contactFlagged = true;
        }

        Uri contactUri = null;

        // A lookup happens only with READ_CONTACTS granted and a non-empty number. A matched
        // contact id such as 42 becomes the Contacts content URI with /42 appended.
        if (PermissionUtils.hasPermission(context, Manifest.permission.READ_CONTACTS) && phoneNumber != null && !phoneNumber.isEmpty()) {
            Contact contact = ContactApi.getInstance().getContactByNumber(context, phoneNumber);
            if (contact != null) {
                contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getId());
            }
        }

        if (contactUri != null) {
            Logger.d(TAG, "contactUri=" + contactUri.toString());
        }

        Logger.d(TAG, "Image isSpam:" + isSpam + ", isBusiness:" + isBusiness);

        // The photo is made visible first. Only the last branch, when no contact photo can be
        // decoded, hides it again.
        photoView.setVisibility(View.VISIBLE);

        // The spam branch comes first, so a caller flagged as both spam and business gets the spam
        // image.
        if (isSpam) {
            SvgFontView imageSpam = new SvgFontView(context, "\uE905");
            imageSpam.setColor(Color.WHITE);
            imageSpam.setSize(80);
           // 10 dp of padding, with the bottom doubled to 20 dp. At density 2.0 this is 20 px on
           // three sides and 40 px at the bottom before the glyph view is rendered to a bitmap.
           int padding = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())):0;
            imageSpam.setPadding(padding, padding, padding, padding + padding);
            photoView.setImageBitmap(CalldoradoUtils.viewToBitmap(imageSpam));

            CalldoradoUtils.setRoundedBackground(photoView, 0, CalldoradoUtils.dpToPx(33,context));
            photoView.setFillColor(XMLAttributes.getInstance(context).getSpamColor());
        } else if (isBusiness && contactUri == null) {
            Logger.d(TAG, "Image isBusiness && contact==null");
            Logger.d(TAG, "getWic_bg_color=" + clientConfig.getWicBgColor());
            businessBackground = new CircleRelativeViewgroup(context);
            businessBackground.setmDrawableRadius(getContext() != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, getContext().getResources().getDisplayMetrics())):0);

            if (XMLAttributes.getInstance(context).getWicImageBgColor() == 0) {
                Logger.d(TAG, "altering wic busines icon color");
            }
            // The fill is black in every case; the XMLAttributes image colour checked nearby only
            // reaches the log.
            businessBackground.setFillColor(Color.BLACK);
            Logger.d(TAG, "WIC image bg color = " + XMLAttributes.getInstance(context).getWicImageBgColor());
            photoView.setcXY(2.8f);
            photoView.setBorderWidth(0);
            photoView.setImageBitmap(CalldoradoUtils.viewToBitmap(getBusinessIcon()));
            CalldoradoUtils.setRoundedBackground(photoView, 0, CalldoradoUtils.dpToPx(33,context));

            // Move the photo into a circular background at the same position in the outer layout
            int indexOfPhotoView = outerLayout.indexOfChild(photoView);
            photoView.setFillColor(Color.TRANSPARENT);
            // The photo has to leave outerLayout before it can be added to another parent, because
            // a view can belong to only one parent.
            outerLayout.removeView(photoView);
            try {
                businessBackground.addView(photoView, getBusinessLayoutParams());
                // indexOfChild returns -1 if the photo was not a direct child, for example on a
                // second call after it was already moved. addView with index -1 appends at the
                // end. Any exception during the move is printed and ignored.
                outerLayout.addView(businessBackground, indexOfPhotoView, photoLayoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.d(TAG, "contactUri!=null");
            Bitmap bmp = null;
            // The stream is decoded only to learn whether the contact has a photo.
            // try-with-resources closes it, and decodeStream returns null for a null stream.
            if (contactUri != null) {
                try (InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactUri)) {
                    bmp = BitmapFactory.decodeStream(input);
                } catch (SQLiteException | IOException e) {
                }
            }
            if (bmp != null) {
                Logger.d(TAG, "Image bmp!=null, we have a contact image");


                 // Picasso loads the same contact URI asynchronously, resized to a square from
                 // ImageSizeUtils. The bitmap decoded above is not displayed.
                 Picasso.with(context).load(contactUri).resize(ImageSizeUtils.getContactImageSize(context), ImageSizeUtils.getContactImageSize(context)).into(photoView);

                photoView.setBorderWidth(0);
                photoView.setFillColor(XMLAttributes.getInstance(context).getWicImageBgColor());
            } else {
                Logger.d(TAG, "Image not existent on contact, using initals");
                // Without a contact photo the photo view is removed from the layout.
                // setCallerImageAndInitial or setWicContactView(true) make it visible again.
                photoView.setVisibility(View.GONE);
            }
        }
        // Reapplies the text layout after the photo may have changed.
        centerWicText();

    }

        /**
         * The default-name fallback applies to a null name, and on SDK 10 and below to an empty
         * one. Above that, "..." is stripped and an empty result is shown as is.
         */
        public void setName(String name) {
         if (nameText != null) {
             if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && name != null)
             {
                 nameText.setText(name.replace("...",""));
         } else{
                if(name == null || name.isEmpty()){
                    nameText.setText(ResourceStrings.getInstance(context).unknownCallerLabel);
                 } else {
                    nameText.setText(name);
            }
             }
         }

    }


    public void updateSubtitle(String subtitle, Search search) {
       if (subtitleText != null) {
            // Acts only after buildViews has created the subtitle view. The text shown comes from
            // the application's text provider.
            subtitleText.setText(CalldoradoApplication.getInstance(context).getTextProvider().getSubtitleText());
        }
    }

        public void setAddress(String address){
        if (addressText != null) {
            addressText.setText(address);
            addressText.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
            // This method only ever makes the address visible. An unusable value replaces the text
            // but leaves the current visibility as it is.
            if (address != null && !address.isEmpty() && !address.equalsIgnoreCase("null")) {
                addressText.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * Builds a new logo ImageView on each call and places it over the card. The expanded and
     * collapsed cases differ in logo size, card padding and where the container sits.
     */
    public void setLogoIvDimens(boolean isWicExpanded) {

        ImageView logoIv = new ImageView(context);
        Logger.d(TAG, "isWicUnfolded=" + isWicExpanded);

        if (isWicExpanded) {
            Bitmap icon = CalldoradoUtils.getLogoBitmap(context, 70);

            logoIv.setImageBitmap(icon);
            // 4 dp of padding on all sides of the whole card in the expanded state.
            setPadding(CalldoradoUtils.dpToPx(4, context), CalldoradoUtils.dpToPx(4, context), CalldoradoUtils.dpToPx(4, context), CalldoradoUtils.dpToPx(4, context));

            MarginLayoutParams logoIvLp = new LayoutParams(CalldoradoUtils.dpToPx(25, context), CalldoradoUtils.dpToPx(25, context));

            // A 25 dp square container offset 47 dp from the top-left of this layout. With the 4
            // dp card padding, it falls near the lower-right part of the 72 dp photo.
            logoIvLp.setMargins(CalldoradoUtils.dpToPx(47, context), CalldoradoUtils.dpToPx(47, context), 0, 0);

            // Any earlier logo container is removed first, so repeated calls leave exactly one
            // logo on the card.
            if (logoContainer != null)
                removeView(logoContainer);
            logoContainer = new LinearLayout(context);
            logoContainer.setLayoutParams(logoIvLp);
            logoContainer.addView(logoIv);
            addView(logoContainer);
        } else {

            Bitmap icon = CalldoradoUtils.getLogoBitmap(context, 60);

            logoIv.setImageBitmap(icon);
            // The collapsed padding is uneven: 12 dp left, 16 dp top, 6 dp right and 6 dp bottom.
            setPadding(CalldoradoUtils.dpToPx(12, context), CalldoradoUtils.dpToPx(16, context), CalldoradoUtils.dpToPx(6, context), CalldoradoUtils.dpToPx(6, context));

            LayoutParams logoIvLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            if (logoContainer != null)
                removeView(logoContainer);
            logoContainer = new LinearLayout(context);
            logoContainer.setLayoutParams(logoIvLp);
            // In the collapsed state the container spans the full width and pushes the logo to the
            // right edge.
            logoContainer.setGravity(Gravity.RIGHT);
            logoContainer.addView(logoIv);
            addView(logoContainer);
        }
    }

    /**
     * A 72 dp white glyph drawn as a circle, rendered to a bitmap by the business branch of
     * loadContactImage.
     */
    private SvgFontView getBusinessIcon() {
        SvgFontView svgIcon = new SvgFontView(context, "\uE923");
        svgIcon.setDrawAsCircle(true);
        svgIcon.setSize(72);
        svgIcon.setColor(Color.WHITE);

        return svgIcon;
    }

    /**
     * Pins the photo to the bottom-right of the circular background. The negative 9 dp margins let
     * it reach past those edges; at density 3.0, ceil(-27.0) gives -27 px.
     */
    private ViewGroup.LayoutParams getBusinessLayoutParams() {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
       int px = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -9, context.getResources().getDisplayMetrics())):0;
        rlp.setMargins(0, 0, px, px);
        return rlp;
    }



    /**
     * Both states keep a wrapped height. Expanded restores the large name and shows the subtitle,
     * address and photo; collapsed shrinks the name to 12 dp and hides the other three.
     */
    public void setWicContactView(boolean isWicExpanded) {
        Logger.d(TAG, "setWicContactView()    open = " + isWicExpanded);

        if (isWicExpanded) {

            // This relies on the params set in init. If they were replaced with null, the height
            // assignment would throw.
            ViewGroup.LayoutParams rlp = getLayoutParams();
            rlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            this.setLayoutParams(rlp);

            nameText.setMaxLines(1);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            nameText.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));

            subtitleText.setVisibility(VISIBLE);
            // Here only empty text keeps the address hidden, which is a looser test than the one
            // in buildViews and setAddress.
            if (!addressText.getText().toString().isEmpty()) {
                addressText.setVisibility(VISIBLE);
            }
            // The photo is shown even if loadContactImage hid it for lack of a contact photo.
            photoView.setVisibility(VISIBLE);
            setLogoIvDimens(true);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            nameRow.setLayoutParams(llParams);

        } else {

            ViewGroup.LayoutParams rlp = getLayoutParams();
            rlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            this.setLayoutParams(rlp);

            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            subtitleText.setVisibility(GONE);
            addressText.setVisibility(GONE);
            photoView.setVisibility(GONE);
            setLogoIvDimens(false);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
           // In the collapsed state the name row wraps its content and moves down 5 dp.
           llParams.setMargins(0,  CalldoradoUtils.dpToPx(5, context), 0, 0);
            nameRow.setLayoutParams(llParams);
        }
        centerWicText();
    }

    /**
     * Replaces the photo with either a placeholder glyph or drawn initials. If the business icon
     * is enabled in the client config, that icon then overwrites either result.
     */
    public void setCallerImageAndInitial(String name) {

        photoView.setVisibility(View.VISIBLE);
        photoView.setBorderWidth(CalldoradoUtils.dpToPx(2, context));

        Logger.d(TAG, "setCallerImageAndInitial()    name = " + name);
          // The placeholder is used for a null, empty or blank name, or one equal, ignoring case,
          // to the unknown, private or hidden caller label.
          if (TextUtils.isEmpty(name) || TextUtils.getTrimmedLength(name) == 0 || name.equalsIgnoreCase(ResourceStrings.getInstance(context).unknownCallerLabel)
                || name.equalsIgnoreCase(ResourceStrings.getInstance(context).privateNumberLabel) || name.equalsIgnoreCase(ResourceStrings.getInstance(context).hiddenCallerName)) {
            Logger.d(TAG, "Display unknown placeholder image");

            SvgFontView imagePerson = new SvgFontView(context, "\uE911");
            imagePerson.setColor(Color.parseColor("#A4A4A4"));
            imagePerson.setSize(80);
           int padding = context != null ? (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())):0;
            imagePerson.setPadding(padding, padding, padding, padding);
            // A white rounded background with a 33 dp radius sits behind the grey 80-size glyph
            // with 20 dp padding. If rendering the glyph fails, the exception is ignored and the
            // previous image stays.
            CalldoradoUtils.setRoundedBackground(photoView, Color.WHITE, CalldoradoUtils.dpToPx(33,context));

            try
            {
                photoView.setImageBitmap(CalldoradoUtils.viewToBitmap(imagePerson));
            }
            catch (Exception e)
            {
            }
        }else {
            if (!TextUtils.isEmpty(name)) {
                Logger.d(TAG, "Name NOT empty");

                String firstName = "";
                String lastName = "";
                // Only the first and last space-separated tokens count. "John Paul Smith" gives
                // "John" and ".Smith"; "Anna" gives "Anna" and an empty last name.
                String[] nameArray = name.split(" ");
                for (int i = 0; i < nameArray.length; i++) {
                    if (nameArray.length == 1) {
                        firstName = nameArray[0];
                    } else {
                        firstName = nameArray[0];
                        lastName = "." + nameArray[nameArray.length - 1];
                    }
                }
                Logger.d(TAG, "Firstname: " + firstName);
                Logger.d(TAG, "Lastname: " + lastName);

                // One letter from the first name plus the dot and first letter of the last name:
                // "John Smith" becomes "J.S", and "Anna" becomes "A". The builder upper-cases the
                // result.
                String initials = "" + (TextUtils.isEmpty(firstName) ? "" : firstName.substring(0, 1)) +
                        (TextUtils.isEmpty(lastName) ? "" : lastName.substring(0, 2));

                InitialsDrawable drawable = new InitialsDrawable.Builder()
                        .beginConfig()
                        .width(CalldoradoUtils.dpToPx(72,context))
                        .height(CalldoradoUtils.dpToPx(72,context))
                        .textColor(clientConfig.getWicTextColor())
                        .fontSize(CalldoradoUtils.dpToPx(20,context))
                        .toUpperCase().endConfig()
                        .build(initials);
                photoView.setImageDrawable(drawable);
                photoView.setFillColor(clientConfig.getWicBgColor());
            }
        }

        // This check runs after either branch above, so when the business icon is enabled it
        // replaces the placeholder or the initials.
        if (CalldoradoApplication.getInstance(context).getClientConfig().isBusinessIconEnabled()) {

            SvgFontView logoIv = new SvgFontView(context, "\uE923");
            logoIv.setSize(60);
            logoIv.setColor(Color.WHITE);
            int padding = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics())):0;
            logoIv.setPadding(padding, padding, padding, padding);

            photoView.setImageBitmap(CalldoradoUtils.viewToBitmap(logoIv));

        }

    }

    public void hideEllipsis() {

        // GONE frees the space, so the name uses the row alone.
        ellipsisText.setVisibility(GONE);
    }

    /**
     * In both branches the three text views get wrap-content params and left gravity; hasImage
     * only decides which log line is written.
     */
    public void centerWicText() {

        if (nameText != null) {

            if (photoView.hasImage()) {

                LinearLayout.LayoutParams subtextTvLp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                nameText.setLayoutParams(subtextTvLp);
                subtitleText.setLayoutParams(subtextTvLp);
                addressText.setLayoutParams(subtextTvLp);
                nameText.setGravity(Gravity.LEFT);
                subtitleText.setGravity(Gravity.LEFT);
                addressText.setGravity(Gravity.LEFT);

                Logger.d(TAG, "centerWicText WRAP_CONTENT");
            } else {
                LinearLayout.LayoutParams subtextTvLp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                nameText.setLayoutParams(subtextTvLp);
                subtitleText.setLayoutParams(subtextTvLp);
                addressText.setLayoutParams(subtextTvLp);
                nameText.setGravity(Gravity.LEFT);
                subtitleText.setGravity(Gravity.LEFT);
                addressText.setGravity(Gravity.LEFT);

                Logger.d(TAG, "centerWicText MATCH_PARENT");
            }

            this.invalidate();
        }

    }

    public LinearLayout getOuterLl() {
        return outerLayout;
    }

    /**
     * Each added view is forced to a 20 dp square and appended to the container at the end of the
     * action row.
     */
    public void addActionView(View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(CalldoradoUtils.dpToPx(20, context), CalldoradoUtils.dpToPx(20, context)));
        actionContainer.addView(view);
    }

    public void clearActionViews() {
        actionContainer.removeAllViews();
    }

    public void setWicSMSVisibility(boolean dialogVisible) {
        // Shown only when requested and on API 23 or above; otherwise the button is hidden.
        if (dialogVisible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            smsButton.setVisibility(View.VISIBLE);
        } else {
            smsButton.setVisibility(GONE);
        }
    }

    public void setWicMuteButtonVisibility(boolean dialogVisible) {
        if (dialogVisible) {
            muteButton.setVisibility(View.VISIBLE);
        } else {
            muteButton.setVisibility(GONE);
        }
    }

    /**
     * Returns a new params object on each call, since every child needs its own instance. Weight 1
     * out of the row's sum of 3 gives each button a third of the spare width.
     */
    public LinearLayout.LayoutParams getActionLp() {
        LinearLayout.LayoutParams actionLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionLp.weight = 1;
        return actionLp;
    }


}
