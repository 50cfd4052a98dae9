/*
 * Checks that ResourceStrings follows the configured language, Tagalog or English, and reuses one
 * instance while the language stays the same.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceStringsTest {

	@Test
	public void tagalogForTagalogConfigurationEnglishOtherwise() {
		Context context = RuntimeEnvironment.getApplication();
		// setQualifiers changes the running configuration, so getInstance must notice the locale
		// change and not return the instance built earlier.
		RuntimeEnvironment.setQualifiers("tl");
		ResourceStrings tagalog = ResourceStrings.getInstance(context);
		assertEquals("Magandang umaga", tagalog.goodMorning);
		assertEquals("Maaliwalas", tagalog.weatherClear);
		// Asking again under the same language gives back the very same object.
		assertSame(tagalog, ResourceStrings.getInstance(context));

		RuntimeEnvironment.setQualifiers("en");
		ResourceStrings english = ResourceStrings.getInstance(context);
		assertEquals("Good morning", english.goodMorning);
		assertEquals("Clear", english.weatherClear);
		assertSame(english, ResourceStrings.getInstance(context));
	}

	@Test
	public void everyEnglishTextIsSetAndTagalogOverridesIt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		RuntimeEnvironment.setQualifiers("en");
		ResourceStrings english = ResourceStrings.getInstance(context);
		// Reflection covers every public field, so a new text field with no English value fails
		// here under its own name.
		for (Field field : ResourceStrings.class.getFields()) {
			assertNotNull(field.getName(), field.get(english));
		}
		assertEquals("Call", english.callButton);

		RuntimeEnvironment.setQualifiers("tl");
		// An English text must be replaced by its Tagalog value when the language changes, not
		// kept from the English instance.
		assertEquals("Tumawag", ResourceStrings.getInstance(context).callButton);
	}
}
