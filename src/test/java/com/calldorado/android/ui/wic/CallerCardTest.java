/*
 * Robolectric tests that build the expanded and minimized caller cards directly from a name,
 * number, address and spam and business flags, then inspect the resulting view trees with the
 * Views helpers. They check which texts show or hide, which picture and fill colour the photo
 * gets, how folding hides parts, which quick-action buttons exist and what those buttons call.
 * Every card shares one listener that records each click in clicks, so the order can be checked at
 * the end. Some tests change app state before building a card — preferences, requested or granted
 * permissions, a fake contacts provider or screen density — because the results show that the card
 * takes that state into account when it is constructed.
 */
package com.calldorado.android.ui.wic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calldorado.android.ui.QuickActionView;
import com.calldorado.android.ui.views.CircleImageView;
import com.calldorado.android.ui.views.CircleRelativeViewgroup;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.testing.FakeContactsProvider;
import com.calldorado.testing.Views;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallerCardTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Click names from every card built in the test, in click order.
	 */
	private final List<String> clicks = new ArrayList<>();
	private final QuickActionView.QuickActionListener listener = new QuickActionView.QuickActionListener() {
		@Override
		public void onMuteClicked() {
			clicks.add("mute");
		}

		@Override
		public void onSmsClicked() {
			clicks.add("sms");
		}
	};

	private WICContactViewExpandedA expanded(String name, String address, boolean spam, boolean business) {
		// Every card gets the same number, which the tests look up by its exact text.
		return new WICContactViewExpandedA(app, name, "+4512345678", address, spam, business, listener);
	}

	private WICContactViewMinimizedA minimized(String name, String address, boolean spam, boolean business) {
		return new WICContactViewMinimizedA(app, name, "+4512345678", address, spam, business, listener);
	}

	@Test
	public void cardsShowNameNumberAndAddress() {
		// The name is passed with trailing dots, yet the test expects a TextView showing exactly
		// "John Smith".
		WICContactViewExpandedA card = expanded("John Smith...", "Main St 5", false, false);
		assertNotNull(Views.text(card, "John Smith"));
		assertEquals(View.VISIBLE, Views.text(card, "+4512345678").getVisibility());
		assertEquals(View.VISIBLE, Views.text(card, "Main St 5").getVisibility());
		// A null name, an empty name and a null minimized name all show "Unknown caller". The
		// literal address "null" is expected to stay hidden rather than be displayed.
		card.setName(null);
		assertNotNull(Views.text(card, "Unknown caller"));
		assertNotNull(Views.text(expanded("", "null", false, false), "Unknown caller"));
		assertEquals(View.GONE, Views.text(expanded("Jane", "null", false, false), "null").getVisibility());

		WICContactViewMinimizedA small = minimized("John Smith...", "Main St 5", false, false);
		assertNotNull(Views.text(small, "John Smith"));
		assertNotNull(Views.text(small, "+4512345678"));
		assertEquals(View.VISIBLE, Views.text(small, "Main St 5").getVisibility());
		assertNotNull(Views.text(minimized(null, "null", false, false), "Unknown caller"));
		assertEquals(View.GONE, Views.text(minimized("Jane", "null", false, false), "null").getVisibility());
	}

	@Test
	public void pictureBySpamBusinessAndName() {
		CircleImageView spam = Views.find(expanded("Spam", "", true, false), CircleImageView.class).get(0);
		assertTrue(spam.hasImage());
		// The spam card's photo must have an image and exactly this fill colour.
		assertEquals(0xFFD32F2F, ((android.graphics.Paint) ReflectionHelpers.getField(spam, "fillPaint")).getColor());

		WICContactViewExpandedA business = expanded("Shop", "", false, true);
		CircleImageView businessPhoto = Views.find(business, CircleImageView.class).get(0);
		// A business card's photo sits inside a CircleRelativeViewgroup.
		assertTrue(businessPhoto.getParent() instanceof CircleRelativeViewgroup);
		assertTrue(businessPhoto.hasImage());
		WICContactViewMinimizedA smallBusiness = minimized("Shop", "", false, true);
		assertTrue(Views.find(smallBusiness, CircleImageView.class).get(0).hasImage());

		WICContactViewExpandedA named = expanded("John Smith", "", false, false);
		// "John Smith" gives the initials "J.S". Lower-case "john smith" gives the same initials,
		// so the letters come out capitalised.
		named.setCallerImageAndInitial("John Smith");
		InitialsDrawable initials = (InitialsDrawable) Views.find(named, CircleImageView.class).get(0).getDrawable();
		assertEquals("J.S", ReflectionHelpers.getField(initials, "text"));
		WICContactViewMinimizedA small = minimized("john smith", "", false, false);
		small.setCallerImageAndInitial("john smith");
		assertEquals("J.S", ReflectionHelpers.getField(Views.find(small, CircleImageView.class).get(0).getDrawable(), "text"));

		// "Private number..." and an empty name give a bitmap picture instead of initials.
		named.setCallerImageAndInitial("Private number...");
		assertTrue(Views.find(named, CircleImageView.class).get(0).getDrawable() instanceof BitmapDrawable);
		small.setCallerImageAndInitial("");
		assertTrue(Views.find(small, CircleImageView.class).get(0).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void minimizedSpamCardRecoloursItsButtons() {
		// Stores a black foreground colour and declares SEND_SMS as requested before the card is
		// built. The minimized spam card then shows two buttons, both painted 0xFFFFFFFF
		// regardless of the stored colour.
		app.getSharedPreferences("calldorado", 0).edit().putInt("wicForegroundColor", 0xFF000000).commit();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
				new String[] { Manifest.permission.SEND_SMS };
		WICContactViewMinimizedA card = new WICContactViewMinimizedA(app, "Spam caller", "+4533333333", "", true, false, listener);
		List<SvgFontView> buttons = Views.find(card, SvgFontView.class);
		assertEquals(2, buttons.size());
		for (SvgFontView button : buttons) {
			assertEquals(0xFFFFFFFF, ((android.graphics.Paint) ReflectionHelpers.getField(button, "paint")).getColor());
		}
		CircleImageView photo = Views.find(card, CircleImageView.class).get(0);
		assertEquals(0xFFD32F2F, ((android.graphics.Paint) ReflectionHelpers.getField(photo, "fillPaint")).getColor());
	}

	@Test
	public void savedContactGetsItsPhotoInsteadOfTheBusinessIcon() {
		// Granting READ_CONTACTS and installing the fake provider before the card exists lets it
		// look up FakeContactsProvider.NUMBER and find a contact.
		shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
		FakeContactsProvider.install();
		WICContactViewExpandedA card = new WICContactViewExpandedA(app, "John", FakeContactsProvider.NUMBER, "", false, true, listener);
		CircleImageView photo = Views.find(card, CircleImageView.class).get(0);
		// Even with the business flag set, a found contact's photo is not wrapped in the business
		// view group. It stays visible with its own fill colour.
		assertFalse(photo.getParent() instanceof CircleRelativeViewgroup);
		assertEquals(View.VISIBLE, photo.getVisibility());
		assertEquals(0xFF546E7A, ((android.graphics.Paint) ReflectionHelpers.getField(photo, "fillPaint")).getColor());
	}

	@Test
	public void foldAndUnfold() {
		WICContactViewExpandedA card = expanded("John", "Main St 5", false, false);
		card.setCallerImageAndInitial("John");
		// Folding hides the number, address and photo and stretches the logo's container to
		// MATCH_PARENT.
		card.setWicContactView(false);
		assertEquals(View.GONE, Views.text(card, "+4512345678").getVisibility());
		assertEquals(View.GONE, Views.text(card, "Main St 5").getVisibility());
		assertEquals(View.GONE, Views.find(card, CircleImageView.class).get(0).getVisibility());
		LinearLayout logo = (LinearLayout) Views.find(card, ImageView.class).get(1).getParent();
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, logo.getLayoutParams().width);

		card.setWicContactView(true);
		assertEquals(View.VISIBLE, Views.text(card, "+4512345678").getVisibility());
		assertEquals(View.VISIBLE, Views.text(card, "Main St 5").getVisibility());
		assertEquals(View.VISIBLE, Views.find(card, CircleImageView.class).get(0).getVisibility());
		// After unfolding, the card still has exactly two ImageViews, so the logo was not added a
		// second time.
		assertEquals(2, Views.find(card, ImageView.class).size());
		View logoContainer = (View) Views.find(card, ImageView.class).get(1).getParent();
		assertEquals(47, ((ViewGroup.MarginLayoutParams) logoContainer.getLayoutParams()).leftMargin);
		assertNotNull(((ImageView) Views.find(card, ImageView.class).get(1)).getDrawable());

		WICContactViewMinimizedA small = minimized("John", "Main St 5", false, false);
		small.setWicContactView(false);
		assertEquals(View.GONE, Views.text(small, "+4512345678").getVisibility());
		assertEquals(View.GONE, Views.text(small, "Main St 5").getVisibility());
		small.setWicContactView(true);
		assertEquals(View.VISIBLE, Views.text(small, "Main St 5").getVisibility());
		small.updateLogoPosition(false);
		// updateLogoPosition is expected to leave the logo as the last child, with an image set.
		assertNotNull(((ImageView) small.getChildAt(small.getChildCount() - 1)).getDrawable());
		// A second call, as on turning the screen, moves the logo instead of adding another.
		int children = small.getChildCount();
		small.updateLogoPosition(true);
		assertEquals(children, small.getChildCount());
	}

	@Test
	public void muteAndSmsButtons() {
		WICContactViewExpandedA withoutSms = expanded("John", "", false, false);
		// Without SEND_SMS granted, the expanded card has only one button.
		assertEquals(1, Views.find(withoutSms, SvgFontView.class).size());

		shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
		WICContactViewExpandedA card = expanded("John", "", false, false);
		List<SvgFontView> buttons = Views.find(card, SvgFontView.class);
		// With the permission, the first button exists but stays GONE until
		// setWicSMSVisibility(true).
		assertEquals(View.GONE, buttons.get(0).getVisibility());
		card.setWicSMSVisibility(true);
		card.setWicMuteButtonVisibility(true);
		assertEquals(View.VISIBLE, buttons.get(0).getVisibility());
		assertEquals(View.VISIBLE, buttons.get(1).getVisibility());
		buttons.get(0).performClick();
		// Clicking button 0 and then button 1 records "sms" then "mute", so index 0 is the SMS
		// button.
		buttons.get(1).performClick();
		card.setWicMuteButtonVisibility(false);
		assertEquals(View.GONE, buttons.get(1).getVisibility());

		// The minimized card gets both buttons here from SEND_SMS declared as requested.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
				new String[] { Manifest.permission.SEND_SMS };
		WICContactViewMinimizedA small = minimized("John", "", false, false);
		List<SvgFontView> smallButtons = Views.find(small, SvgFontView.class);
		small.setWicSMSVisibility(true);
		small.setWicMuteButtonVisibility(true);
		smallButtons.get(0).performClick();
		smallButtons.get(1).performClick();

		// Expanded card sms and mute, then minimized card sms and mute, in the order clicked.
		assertEquals(List.of("sms", "mute", "sms", "mute"), clicks);
	}

	@Test
	public void actionViewsSizedAndRemoved() {
		// The density is set before the cards are built, so the sizes checked below are in xhdpi
		// pixels.
		RuntimeEnvironment.setQualifiers("xhdpi");
		WICContactViewExpandedA card = expanded("John", "", false, false);
		View action = new View(app);
		card.addActionView(action);
		assertEquals(40, action.getLayoutParams().width);
		// The expanded card detaches its action views through clearActionViews, and the minimized
		// card does so through removeActionViews.
		card.clearActionViews();
		assertNull(action.getParent());

		WICContactViewMinimizedA small = minimized("John", "", false, false);
		View smallAction = new View(app);
		small.addActionView(smallAction);
		assertEquals(60, smallAction.getLayoutParams().height);
		small.removeActionViews();
		assertNull(smallAction.getParent());
	}
}
