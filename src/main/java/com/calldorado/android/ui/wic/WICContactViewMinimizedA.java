/*
 * Builds a caller card as a RelativeLayout: a 42dp circular photo sits above the name, number and
 * address, followed by a vertical row of SMS, mute and caller-supplied action views. The
 * constructor normalises the name, then initLayout and buildViews create the view tree, and
 * updateContactImage picks the photo (spam glyph, business glyph, contact photo, or none). Button
 * clicks go straight to the QuickActionListener given to the constructor. After construction,
 * setWicContactView switches between the expanded and collapsed forms and calls setLogoIvDimens to
 * set the padding. setCallerImageAndInitial, updateLogoPosition and the visibility setters adjust
 * the built views later.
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

import app.consent.ResourceStrings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.contact.Contact;
import com.calldorado.android.contact.ContactApi;
import com.calldorado.android.ui.ImageSizeUtils;
import com.calldorado.android.ui.QuickActionView;
import com.calldorado.android.ui.views.CircleImageView;
import com.calldorado.android.ui.views.CircleRelativeViewgroup;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.util.CalldoradoUtils;
import com.calldorado.util.PermissionUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;

public class WICContactViewMinimizedA extends RelativeLayout
{

    /**
     * Log tag used by every Logger call in this class.
     */
    private static final String TAG = WICContactViewMinimizedA.class.getSimpleName();
    /**
     * Root vertical column holding the photo and then innerLayout; getOuterLl exposes it, and
     * updateContactImage re-inserts the photo into it.
     */
    private LinearLayout outerLayout;

    private String name;
    private String phoneNumber;
    private String address;
    /**
     * Receives the mute and SMS clicks; it is invoked without a null check, so a null listener
     * fails only when a button is tapped.
     */
    private QuickActionView.QuickActionListener quickActionListener;
    private TextView titleView;
    private LinearLayout contentLayout;
    private TextView detailView;
    private TextView addressView;
    private LinearLayout innerLayout;
    private CircleImageView photoView;
    /**
     * Kept as a field so the business branch of updateContactImage can re-add photoView with the
     * same 42dp size.
     */
    private LinearLayout.LayoutParams photoLayoutParams;
    private SvgFontView muteButton;
    /**
     * Flags saved from the constructor and passed to the first updateContactImage call; later
     * calls take their own arguments.
     */
    private boolean isSpam;
    private boolean isBusiness = false;
    /**
     * Created in the business branch of updateContactImage and filled with the image background
     * colour, or the WIC background colour when that is 0.
     */
    private CircleRelativeViewgroup businessBackground = null;
    private LinearLayout buttonRow;
    private SvgFontView smsButton;
    /**
     * Final because setLogoIvDimens reads the logo settings from it on every expand and collapse.
     */
    private final XMLAttributes xmlAttributes;
    private ClientConfig clientConfig;
    /**
     * Holds views passed to addActionView; sits last in buttonRow, after the SMS and mute buttons.
     */
    private LinearLayout extraActionsLayout;
    private Context context;
    /**
     * Created lazily by updateLogoPosition and reused, so repeated calls move one logo instead of
     * stacking copies.
     */
    private ImageView logoView;

    public WICContactViewMinimizedA(Context context, String name, String phoneNumber, String address, boolean isSpam, boolean isBusiness, QuickActionView.QuickActionListener quickActionListener) {
        super(context);

        this.context = context;
        // On API levels above 10 every "..." is stripped from the name, so "Anna..." becomes
        // "Anna".
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && name != null) {
            this.name = name.replace("...", "");
        } else {
            this.name = name;
        }
        // Tests the original argument, not the stripped value, so a name of just "..." passes this
        // check and stays an empty string.
        if (name == null || name.isEmpty()) {
            this.name = ResourceStrings.getInstance(context).unknownCallerLabel;
        }
        this.phoneNumber = phoneNumber;
        this.address = address;

        this.isSpam = isSpam;
        this.isBusiness = isBusiness;
        this.quickActionListener = quickActionListener;

        this.xmlAttributes = XMLAttributes.getInstance(context);
        // The client config supplies the foreground and background colours used for the buttons
        // and the initials avatar.
        clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
        initLayout();
    }


    private void initLayout() {
        // Full width and wrap-content height; setWicContactView later edits these same params, so
        // they must be set before it runs.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        buildViews();
    }

    private void buildViews() {

        int padding;
        outerLayout = new LinearLayout(context);
        outerLayout.setOrientation(LinearLayout.VERTICAL);

        // Params for outerLayout inside this RelativeLayout: full width, pinned left and centred
        // horizontally.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        outerLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        int dp = 42;

        // The 42dp photo size is converted once; at density 2.0 it is 84px square.
        int photoSize = CalldoradoUtils.dpToPx(dp, context);
        photoLayoutParams = new LinearLayout.LayoutParams(photoSize, photoSize);
        photoLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;


        photoView = new CircleImageView(context);

        innerLayout = new LinearLayout(context);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        dp = 10;
        innerLayout.setPadding(0, CalldoradoUtils.dpToPx(dp, context), 0, 0);


        photoView.setBorderColor(Color.WHITE);
        // Border of 1dp rounded up to whole pixels, so at density 1.5 it is ceil(1.5) = 2px; it is
        // 0 when context is null.
        photoView.setBorderWidth(context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics())) : 0);


        outerLayout.addView(photoView, photoLayoutParams);


        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        contentLayout = new LinearLayout(context);
        titleView = new TextView(context);
        detailView = new TextView(context);
        addressView = new TextView(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Title, number and address stack vertically in contentLayout, whose width
        // setWicContactView later switches between match-parent and wrap-content.
        contentLayout.addView(titleView, titleParams);
        contentLayout.addView(detailView);
        contentLayout.addView(addressView);
        innerLayout.addView(contentLayout, contentParams);
        // setName runs only after titleView exists, because it does nothing while titleView is
        // null.
        setName(name);
        detailView.setText(phoneNumber);
        // The address starts hidden; setAddress makes it visible only for a non-empty value other
        // than the text "null".
        addressView.setVisibility(View.GONE);
        setAddress(address);

        // 4dp is used as the button-row top margin and as the padding around every action view.
        padding = CalldoradoUtils.dpToPx(4, context);

        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonRowParams.topMargin = padding;

        buttonRow = new LinearLayout(context);
        buttonRow.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonRow.setOrientation(LinearLayout.VERTICAL);
        // Weight sum 3 matches the weight of 1 that getActionLp gives each button.
        buttonRow.setWeightSum(3);
        buttonRow.setLayoutParams(buttonRowParams);

        muteButton = new SvgFontView(context, "\ue902");
        // Both buttons start hidden; setWicMuteButtonVisibility and setWicSMSVisibility show them.
        muteButton.setVisibility(View.GONE);
        muteButton.setSize(30);
        muteButton.setPadding(padding, padding, padding, padding);
        CalldoradoUtils.setRippleBackground(context, muteButton, true);
        muteButton.setColor(clientConfig.getWicForegroundColor());
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickActionListener.onMuteClicked();
            }
        });

        smsButton = new SvgFontView(context, "\ue906");
        smsButton.setVisibility(View.GONE);
        smsButton.setSize(30);
        smsButton.setPadding(padding, padding, padding, padding);
        CalldoradoUtils.setRippleBackground(context, smsButton, true);
        smsButton.setColor(clientConfig.getWicForegroundColor());
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickActionListener.onSmsClicked();
            }
        });
        // The spam image recolours both buttons, so it is chosen once they exist.
        updateContactImage(isSpam, isBusiness, phoneNumber);

        LinearLayout.LayoutParams extraLL = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        extraActionsLayout = new LinearLayout(context);
        extraActionsLayout.setPadding(padding, padding, padding, padding);
        extraActionsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        extraActionsLayout.setLayoutParams(extraLL);


        // The SMS button is only attached when SEND_SMS is listed as requested; otherwise it
        // exists but has no parent, so setWicSMSVisibility has no visible effect.
        if (CalldoradoUtils.hasRequestedPermission(context, "android.permission.SEND_SMS")) {
            buttonRow.addView(smsButton, getActionLp());
        }

        // Mute is always attached, followed by the container for extra actions.
        buttonRow.addView(muteButton, getActionLp());
        buttonRow.addView(extraActionsLayout);

        innerLayout.addView(buttonRow);


        outerLayout.addView(innerLayout, lp);
        addView(outerLayout, rp);


    }

    /**
     * Picks the photo in priority order: spam first, then business only when no contact matched,
     * then the contact's own photo, otherwise the photo is hidden.
     */
    public void updateContactImage(boolean isSpam, boolean isBusiness, String phoneNumberToShow) {
        Uri contactUri = null;


        // A contact URI is looked up only with READ_CONTACTS granted and a non-empty number; any
        // other case leaves contactUri null.
        if (PermissionUtils.hasPermission(context, Manifest.permission.READ_CONTACTS)) {

            if (phoneNumberToShow != null && !phoneNumberToShow.isEmpty()) {
                Contact contact = null;
                contact = ContactApi.getInstance().getContactByNumber(context, phoneNumberToShow);
                if (contact != null) {
                    // The contact's id is appended to the Contacts content URI; the same URI is
                    // later used both to read the photo stream and to load it with Picasso.
                    contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getId());
                }
            }
        }
        if (contactUri != null)
            Logger.d(TAG, "contactUri=" + contactUri.toString());
        Logger.d(TAG, "Image isSpam:" + isSpam + ", isBusiness:" + isBusiness);

        // Made visible first so every branch starts from a shown photo; only the no-photo branch
        // hides it again.
        photoView.setVisibility(View.VISIBLE);
        if (isSpam) {


            SvgFontView svgFontView = new SvgFontView(context, "\ue905");
            svgFontView.setColor(Color.WHITE);
            svgFontView.setSize(40);
            // 10dp padding rounded up, with the bottom doubled, so at density 2.0 the glyph gets
            // 20px on three sides and 40px below.
            int padding = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics())) : 0;
            svgFontView.setPadding(padding, padding, padding, padding * 2);

            photoView.setImageBitmap(CalldoradoUtils.viewToBitmap(svgFontView));
            // Spam fills the circle with the spam colour and also recolours the mute and SMS
            // buttons.
            photoView.setFillColor(XMLAttributes.getInstance(context).getSpamColor());
            photoView.setBorderWidth(CalldoradoUtils.dpToPx(1, context));
            muteButton.setColor(XMLAttributes.getInstance(context).getSpamButtonColor());
            smsButton.setColor(XMLAttributes.getInstance(context).getSpamButtonColor());
        }
        else if(isBusiness && contactUri==null) {

            Logger.d(TAG, "Image isBusiness && contact==null");
            Logger.d(TAG, "getWic_bg_color=" + clientConfig.getWicBgColor());
            businessBackground = new CircleRelativeViewgroup(context);
            // Radius of 33dp rounded up, e.g. ceil(33 × 1.5) = 50px at density 1.5.
            businessBackground.setmDrawableRadius(getContext() != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, getContext().getResources().getDisplayMetrics())) : 0);
            int fillColor = XMLAttributes.getInstance(context).getWicImageBgColor();
            // A colour of 0 is treated as unset, and the client's WIC background colour is used in
            // its place.
            if (fillColor == 0) {
                fillColor = clientConfig.getWicBgColor();
            }
            businessBackground.setFillColor(fillColor);
            Logger.d(TAG, "WIC image bg color = " + XMLAttributes.getInstance(context).getWicImageBgColor());

            photoView.setcXY(2.0f);
            photoView.setBorderColor(Color.WHITE);
            photoView.setBorderWidth(CalldoradoUtils.dpToPx(1, context));
            CalldoradoUtils.setRoundedBackground(photoView, Color.BLACK, CalldoradoUtils.dpToPx(33, context));

            // The business glyph from getBusinessIcon is rendered to a bitmap and shown on a
            // transparent fill.
            photoView.setImageBitmap(CalldoradoUtils.viewToBitmap(getBusinessIcon()));


            photoView.setFillColor(Color.TRANSPARENT);


            // Re-adding at the same index keeps the photo's place in outerLayout and reapplies the
            // 42dp params in photoLayoutParams.
            int index = outerLayout.indexOfChild(photoView);
            outerLayout.removeView(photoView);
            outerLayout.addView(photoView, index, photoLayoutParams);
        }
        else {
            Logger.d(TAG, "contactUri!=null");
            Bitmap bmp = null;
            if (contactUri != null) {
                // The stream is decoded only to learn whether the contact has a photo; the image
                // shown is loaded again below by Picasso.
                try (InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactUri)) {
                    // SQLite and IO errors are swallowed, leaving bmp null so the photo is hidden
                    // below.
                    bmp = BitmapFactory.decodeStream(input);
                } catch (SQLiteException | IOException sqle) {

                }
            }

            if (bmp != null) {
                Logger.d(TAG, "Image bmp!=null, we have a contact image");
                // Picasso loads the photo from the contact URI, resized to a square of the contact
                // image size, into photoView.
                Picasso.with(context).load(contactUri).resize(ImageSizeUtils.getContactImageSize(context), ImageSizeUtils.getContactImageSize(context)).into(photoView);
                photoView.setBorderWidth(0);
                photoView.setFillColor(XMLAttributes.getInstance(context).getWicImageBgColor());
            }
            else {
                Logger.d(TAG, "Image not existent on contact, using initals");

                // No photo means the view is hidden; setCallerImageAndInitial is what draws
                // initials or a placeholder.
                photoView.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Only the older-API branch substitutes the unknown-caller label; on newer APIs an empty name
     * sets an empty title and null falls through to the label.
     */
    public void setName(String name)
    {
        if (titleView != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && name != null) {
                titleView.setText(name.replace("...", ""));
            } else {
                if (name == null || name.isEmpty()) {
                    titleView.setText(ResourceStrings.getInstance(context).unknownCallerLabel);
                } else {
                    titleView.setText(name);
                }
            }
        }
    }

    /**
     * The text is always set, but this method only ever makes the view visible, so a later call
     * with an empty address leaves an earlier address showing.
     */
    public void setAddress(String address) {
        if (addressView != null) {
            addressView.setText(address);
            addressView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
            if(address != null && !address.isEmpty())
            {

                // The literal text "null" in any case leaves the visibility as it was.
                if (address.equalsIgnoreCase("null")) {
                }
                else {
                    addressView.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    /**
     * Despite its name, this method's visible effect is the card padding: expanded uses 0/4/0/4dp
     * and collapsed uses 12/12/6/6dp for left, top, right and bottom.
     */
    public void setLogoIvDimens(boolean show) {


        Logger.d(TAG, "xmlAttributes.isUseLogo() " + xmlAttributes.isUseLogo());
        if (xmlAttributes.isUseLogo()) {


            Bitmap logoScaledBmp = null;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;

            Bitmap logoDecodeBmp = null;
            try {


                // A null logo array or undecodable bytes throw into the catch below, for example
                // when createScaledBitmap receives a null bitmap, so logoScaledBmp stays null.
                logoDecodeBmp = BitmapFactory.decodeByteArray(xmlAttributes.getLogo(), 0, xmlAttributes.getLogo().length);

                if (logoDecodeBmp == null) {
                    Logger.d(TAG, "xmlAttributes.getLogo() logoDecodeBmp is null!");
                }

                // Scaled to a fixed 50×50 pixels, whatever the screen density.
                logoScaledBmp = Bitmap.createScaledBitmap(logoDecodeBmp, 50, 50, true);
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (logoScaledBmp != null) {
                Logger.d(TAG, "logoScaledBmp not null");

                ImageView logoIv = new ImageView(context);
                logoIv.setImageBitmap(logoScaledBmp);
                logoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            } else {
                Logger.d(TAG, "logoScaledBmp is null");

            }

        }

        Logger.d(TAG, "isWicUnfolded=" + show);
        if (show) {

            setPadding(CalldoradoUtils.dpToPx(0, context), CalldoradoUtils.dpToPx(4, context), CalldoradoUtils.dpToPx(0, context), CalldoradoUtils.dpToPx(4, context));
        } else {


            setPadding(CalldoradoUtils.dpToPx(12, context), CalldoradoUtils.dpToPx(12, context), CalldoradoUtils.dpToPx(6, context), CalldoradoUtils.dpToPx(6, context));

        }
    }

    /**
     * Builds the white business glyph, size 42 and drawn as a circle, which updateContactImage
     * renders to a bitmap.
     */
    private SvgFontView getBusinessIcon()
    {
        SvgFontView svgFontView = new SvgFontView(context, "\ue923");

        svgFontView.setDrawAsCircle(true);
        svgFontView.setSize(42);
        svgFontView.setColor(Color.WHITE);


        return svgFontView;
    }

    private ViewGroup.LayoutParams getBusinessLayoutParams() {

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_RIGHT);

        // A negative 9dp margin rounded with ceil, which moves toward zero: at density 1.5,
        // ceil(-13.5) = -13px.
        int margin = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -9, context.getResources().getDisplayMetrics())) : 0;

        // The negative margins on the right and bottom push the view past the bottom-right corner
        // of its parent.
        lp.setMargins(0, 0, margin, margin);

        return lp;
    }

    /**
     * Toggles the expanded and collapsed forms; it relies on the layout params set in initLayout,
     * since getLayoutParams is used without a null check.
     */
    public void setWicContactView(boolean open) {
        Logger.d(TAG, "setWicContactView()    open = " + open);
        if (open)
        {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);

            // Expanded: one-line, 16dp, bold condensed title; the collapsed branch changes only
            // the text size, so the line limit and typeface stay in place.
            titleView.setMaxLines(1);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));

            detailView.setVisibility(View.VISIBLE);
            // The address is re-shown whenever its text is non-empty, whatever visibility
            // setAddress chose.
            if (!addressView.getText().toString().isEmpty()) {
                addressView.setVisibility(View.VISIBLE);
            }
            // This forces the photo visible even if updateContactImage had hidden it for lack of a
            // contact photo.
            photoView.setVisibility(View.VISIBLE);
            setLogoIvDimens(true);

            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            contentLayout.setLayoutParams(contentParams);
        } else {

            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);

            // Collapsed: title only at 12dp; number, address and photo are hidden, and the content
            // shrinks to wrap-content width.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            detailView.setVisibility(View.GONE);
            addressView.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);
            setLogoIvDimens(false);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            contentLayout.setLayoutParams(contentParams);
        }
    }


    /**
     * Draws an initials avatar for a real name, or a grey placeholder for blank, private, hidden
     * or withheld callers; when the business icon is enabled, the business glyph then replaces
     * either one.
     */
    public void setCallerImageAndInitial(String callerName) {
        photoView.setVisibility(View.VISIBLE);
        photoView.setBorderWidth(context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics())) : 0);


        // The name must be non-blank and must not equal any of the three privacy labels, compared
        // without regard to case.
        if (!TextUtils.isEmpty(callerName) && TextUtils.getTrimmedLength(callerName) != 0 && !callerName.equalsIgnoreCase(ResourceStrings.getInstance(context).privateNumberLabel) && !callerName.
                equalsIgnoreCase(ResourceStrings.getInstance(context).hiddenCallerName)
                && !callerName.equalsIgnoreCase(ResourceStrings.getInstance(context).withheldCallerName)) {


            if (!TextUtils.isEmpty(callerName)) {
                Logger.d(TAG, "Name NOT empty");
                String firstname = "";
                String lastname = "";
                String initals = "";
                // Splitting on single spaces means a leading space yields an empty first token,
                // while trailing empty tokens are dropped by split.
                String[] name = callerName.split(" ");

                // Every pass assigns the same values, so the result depends only on the token
                // count: the first token, and "." plus the last token when there are two or more.
                for (int i = 0; i < name.length; i++) {
                    if (name.length == 1) {
                        firstname = name[0];
                        lastname = "";
                    } else {
                        firstname = name[0];
                        lastname = "." + name[name.length - 1];
                    }
                }
                Logger.d(TAG, "Firstname: " + firstname);
                Logger.d(TAG, "Lastname: " + lastname);

                // first letter of the first name, followed by "." and the first letter of the last name
                initals = (!TextUtils.isEmpty(firstname) ? firstname.substring(0, 1) : "") + (!TextUtils.isEmpty(lastname) ? lastname.substring(0, 2) : "");


                // A 42dp avatar with the initials at 18dp in the foreground colour, upper-cased by
                // the builder, on the WIC background colour with a 33dp corner radius.
                InitialsDrawable avatarDrawable = new InitialsDrawable
                        .Builder()
                        .beginConfig()
                        .width(CalldoradoUtils.dpToPx(42, context))
                        .height(CalldoradoUtils.dpToPx(42, context))
                        .textColor(clientConfig.getWicForegroundColor())
                        .fontSize(CalldoradoUtils.dpToPx(18, context))
                        .toUpperCase()
                        .endConfig()
                        .buildRoundRect(initals, clientConfig.getWicBgColor(), context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, context.getResources().getDisplayMetrics())) : 0);
                photoView.setImageDrawable(avatarDrawable);

                photoView.setFillColor(clientConfig.getWicBgColor());
            }
        } else {
            Logger.d(TAG, "Display unknown placeholder image");
            SvgFontView svgFontView = new SvgFontView(context, "\ue911");
            // Grey glyph at size 80 with 20dp padding on a white rounded background with a 33dp
            // radius.
            svgFontView.setColor(Color.parseColor("#A4A4A4"));
            svgFontView.setSize(80);
            int padding = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics())) : 0;
            svgFontView.setPadding(padding, padding, padding, padding);


            CalldoradoUtils.setRoundedBackground(photoView, Color.WHITE, CalldoradoUtils.dpToPx(33, context));


            // A rendering failure is swallowed, leaving whatever image photoView already had.
            try {
                photoView.setImageBitmap(CalldoradoUtils.viewToBitmap(svgFontView));
            } catch (Exception e) {

            }
        }
        // When enabled, this overwrites the image set by either branch above with the business
        // glyph at size 60 and 4dp padding.
        if (clientConfig.isBusinessIconEnabled()) {

            SvgFontView svgFontView = new SvgFontView(context, "\ue923");

            svgFontView.setSize(60);
            svgFontView.setColor(Color.WHITE);
            int padding = context != null ? (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics())) : 0;
            svgFontView.setPadding(padding, padding, padding, padding);
            photoView.setImageBitmap(CalldoradoUtils.viewToBitmap(svgFontView));
        }
    }


    public LinearLayout getOuterLl() {
        return outerLayout;
    }

    /**
     * Each action view is forced to 30×30dp and appended after any already added;
     * removeActionViews clears them all.
     */
    public void addActionView(View v)
    {
        v.setLayoutParams(new LinearLayout.LayoutParams(CalldoradoUtils.dpToPx(30, context), CalldoradoUtils.dpToPx(30, context)));
        extraActionsLayout.addView(v);
    }

    public void removeActionViews() {
        extraActionsLayout.removeAllViews();
    }

    public void setWicSMSVisibility(boolean visible) {

        // SMS is shown only on API 23 or higher; on older versions it is hidden even when visible
        // is true.
        if (visible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            smsButton.setVisibility(VISIBLE);
        } else {
            smsButton.setVisibility(GONE);
        }
    }

    public void setWicMuteButtonVisibility(boolean visible) {

        if (visible) {
            muteButton.setVisibility(VISIBLE);
        } else {
            muteButton.setVisibility(GONE);
        }
    }

    /**
     * Adds a 25x25dp logo, or moves the one added before. In landscape it is centered 30dp from
     * the top; in portrait it is right-aligned 25dp from the top.
     */
    public void updateLogoPosition(boolean landscape) {
        if (logoView == null) {
            logoView = new ImageView(context);
        }
        Bitmap logo = CalldoradoUtils.getLogoBitmap(context, 50);
        logoView.setImageBitmap(logo);


        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(CalldoradoUtils.dpToPx(25, context),
                CalldoradoUtils.dpToPx(25, context));

        if (landscape) {
            rp.setMargins(0, CalldoradoUtils.dpToPx(30, context), 0, 0);
            rp.addRule(CENTER_HORIZONTAL, TRUE);
        } else {
            rp.setMargins(0, CalldoradoUtils.dpToPx(25, context), 0, 0);
            rp.addRule(ALIGN_PARENT_RIGHT, TRUE);
        }


        // A view with a parent cannot be added again, so the logo is detached first; removing a
        // view that is not attached does nothing.
        removeView(logoView);
        addView(logoView, rp);
    }

    /**
     * A fresh params object per call, since one LayoutParams should not be shared between views; a
     * weight of 1 against buttonRow's weight sum of 3.
     */
    public LinearLayout.LayoutParams getActionLp() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        return lp;
    }

}
