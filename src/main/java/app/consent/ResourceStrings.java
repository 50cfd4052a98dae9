/*
 * Holds the SDK's caller-ID screen texts as public, non-final String fields whose declarations
 * give the English values. They span onboarding, the call card and its actions, reminders, quick
 * replies, weather, settings, contact editing and call blocking. getInstance reads the language of
 * the context's configuration and returns one cached instance per language, so every caller shares
 * and reads the same object. Field initialisers run inside this constructor, before any subclass
 * constructor body. A subclass therefore replaces a text by assigning the field there, and any
 * field it leaves alone keeps the English value.
 */
package app.consent;

import android.content.Context;

/**
 * The caller-ID texts of the SDK, in English: the base table that each language overrides.
 * CallerIdStrings holds the Tagalog ones.
 */
public class ResourceStrings {

	/**
	 * Created on the first getInstance call whose language is neither tl nor fil, then returned
	 * for every such call. Being static, it lasts as long as the class stays loaded.
	 */
	private static ResourceStrings english;
	/**
	 * Typed as the base class but only ever given a CallerIdStrings, so reads go through these
	 * fields with whatever values that subclass set.
	 */
	private static ResourceStrings tagalog;

	/**
	 * The heading texts on this line and several below are stored already in capitals, and nothing
	 * here changes their case.
	 */
	public String whoIsCallingTitle = "SEE WHO IS CALLING";
	public String fearNotSubtitle = "Fear not! We will identify spam calls!";
	public String whoIsCallingHeader = "WHO IS CALLING";
	public String whoIsCallingDescription = "Get free information right away on who is calling you \u2013 and also when the caller is not your contact.";
	public String getMoreInfoTitle = "GAIN MORE KNOWLEDGE";
	public String getMoreInfoDescription = "Easily see the information on calls with your contacts. Also, see statistics and much more.";
	public String betterServiceTitle = "DO YOU WANT BETTER SERVICE?";
	public String locationPermissionQuestion = "May we see your location?";
	public String thanksTitle = "THANK YOU!";
	/**
	 * Same text as proceedButton but a separate field, so each language can word the two buttons
	 * differently or leave either in English.
	 */
	public String continueButton = "Continue";
	public String gotItButton = "OK, got it";
	/**
	 * Three greetings for parts of the day. Which one is shown, and where the hour boundaries
	 * fall, is decided outside this class.
	 */
	public String goodMorning = "Good morning";
	public String goodAfternoon = "Good afternoon";
	public String goodEvening = "Good evening";
	public String callButton = "Call";
	public String quickReplyDescription = "Send a quick reply, choose from the options";
	public String addCallerToContactsText = "Add the caller to your contacts";
	public String textButton = "Text";
	public String changeSettingsText = "Change settings";
	/**
	 * XX:XX and YY:YY are literal markers in the text. Nothing in this class replaces them, so the
	 * code that shows the sentence has to put the times in.
	 */
	public String sunriseSunsetText = "Today the sun rises at XX:XX and sets at YY:YY";
	public String summaryLabel = "Summary";
	public String lastCallLabel = "Last call";
	public String tapToCallHint = "Tap to call this number";
	public String tapToViewMapHint = "Tap to see the map";
	public String tapToEmailHint = "Tap to send an email";
	public String tapToSeeMoreHint = "Tap to see more";
	public String tapToReturnToCallHint = "Tap to return to the call";
	public String editContactLabel = "Edit contact";
	public String otherBusinessLabel = "Other businesses";
	/**
	 * ## is a literal marker inside the message and stays as typed unless the code that shows it
	 * substitutes a value.
	 */
	public String errorRetryMessage = "Error: ## - try again.";
	public String licensesLabel = "Licenses";
	/**
	 * In the seven statistics texts below, xxx is a literal marker. Each text ends in a colon and
	 * a space so that a value written after it stands apart; for example, the text plus 3 reads
	 * "Number of calls to xxx today: 3".
	 */
	public String callsTodayCount = "Number of calls to xxx today: ";
	public String callsThisWeekCount = "Number of calls to xxx this week: ";
	public String callsThisMonthCount = "Number of calls to xxx this month: ";
	public String minutesCalledToday = "Minutes called to xxx today: ";
	public String minutesCalledThisWeek = "Minutes called to xxx this week: ";
	public String minutesCalledThisMonth = "Minutes called to xxx this month: ";
	public String minutesCalledTotal = "Minutes called to xxx in total: ";
	/**
	 * In these weather condition names, the field names do not always match the words;
	 * weatherSmoky, for example, holds Hazy. Look up a text by its field, not by its English.
	 */
	public String weatherClear = "Clear";
	public String weatherCloudy = "Cloudy";
	public String weatherFoggy = "Foggy";
	public String weatherSmoky = "Hazy";
	public String weatherIcy = "Icy";
	public String weatherRainy = "Rainy";
	public String weatherSnowy = "Snowy";
	public String weatherStormy = "Stormy";
	public String weatherWindy = "Windy";
	public String weatherUnknown = "Unknown";
	public String swipeToStartHint = "Swipe to start right away!";
	public String becomeMoreInformedTitle = "Become more informed";
	/**
	 * Nearly the same as getMoreInfoDescription, with "to your contacts" in place of "with your
	 * contacts". Each is its own field and can be translated on its own.
	 */
	public String becomeMoreInformedDescription = "Easily see the information on calls to your contacts. Also, see statistics and much more.";
	public String contactsAccessQuestion = "May we access your contacts?";
	public String proceedButton = "Continue";
	public String whoIsCallingQuestion = "Who is calling?";
	/**
	 * Kept apart from whoIsCallingDescription although the wording matches, so the two can be
	 * changed independently.
	 */
	public String callerIdIntroDescription = "Get free information right away on who is calling you  \u2013 and also when the caller is not your contact.";
	public String manageCallsQuestion = "May we manage calls?";
	public String whoIsNearbyTitle = "Who is in the area?";
	public String nearbyRealtimeDescription = "See in real time whether your contacts are nearby.";
	/**
	 * Same text as locationPermissionQuestion. Duplicates like this, and the Label/Title pairs
	 * below, are separate fields that a subclass may set to different words.
	 */
	public String locationAccessQuestion = "May we see your location?";
	public String newCallerIdFeatureTitle = "New Caller ID Feature";
	public String tryCallerIdButton = "Try Caller ID";
	public String noThanksButton = "No, thanks";
	/**
	 * %s is a java.util.Formatter specifier: String.format with one argument puts that argument in
	 * its place, while showing the field raw leaves %s visible. The same holds for the other %s
	 * texts below.
	 */
	public String newFeatureAllowsAppText = "The new feature allows %s to identify calls for you";
	public String appIdentifiesCallersText = "%s will identify calls for you";
	public String allowButton = "Allow";
	public String denyButton = "Deny";
	public String spamCallerLabel = "Spam caller";
	public String searchResultsLabel = "Search results";
	public String unknownContactLabel = "Unknown contact";
	public String writeEmailAction = "Write an email";
	public String setReminderAction = "Set a reminder";
	public String removeAdsAction = "Remove the ads";
	public String contactViaWhatsappAction = "Contact via Whatsapp";
	public String contactViaSkypeAction = "Contact via Skype";
	public String searchGoogleAction = "Search on Google";
	public String inviteFriendsAction = "Warn your friends";
	public String alternativesLabel = "Alternatives";
	public String detailsLabel = "Details";
	public String sponsoredLabel = "Sponsored";
	public String installButton = "Install";
	public String endCallButton = "END CALL";
	public String identifyContactTitle = "Identify the contact";
	public String enterNamePrompt = "Enter the name";
	public String cancelButton = "Cancel";
	public String reminderLabel = "Reminder";
	/**
	 * ### is a literal marker, not a format specifier, so String.format leaves it as it is; the
	 * code showing the text must replace it.
	 */
	public String callBackTemplate = "Call back ###";
	public String avoidSpamCallsTitle = "Avoid Spam Calls";
	/**
	 * ### marks where the number goes and \n\n opens a blank line. The text ends after a colon and
	 * a space, leaving room for whatever is appended after it.
	 */
	public String spamReportMessage = "Hi, I just want to let you know that I am getting spam calls from this number: ### \n\nIf you want to get spam alerts, download this app with caller ID: ";
	public String shareContactMessage = "Hi, I want to share this contact with you. Click the attachment to save the contact. \nDownload CIA to identify unknown numbers:";
	public String suggestedContactLabel = "Suggested contact";
	public String undoButton = "Undo";
	public String numberBlockedMessage = "Number blocked";
	public String numberUnblockedMessage = "Number unblocked";
	public String reminderSetMessage = "Reminder set";
	public String pickTimeTitle = "Pick a time";
	/**
	 * The four reminder choices carry their durations only as words; no minute values are stored
	 * here.
	 */
	public String fiveMinutesOption = "5 minutes";
	public String thirtyMinutesOption = "30 minutes";
	public String oneHourOption = "1 hour";
	public String customTimeOption = "Custom time";
	public String cannotTalkCallLaterMessage = "Can't talk now, I'll call you later";
	public String cannotTalkTextMessage = "Can't talk now, text me";
	public String onMyWayMessage = "I'm on my way\u2026";
	public String customMessageOption = "Custom message";
	public String smsOption = "SMS";
	public String dragHint = "Drag";
	public String dismissButton = "Dismiss";
	public String readMoreLink = "Read more";
	public String blockContactConfirmation = "Are you sure you want to block this contact?";
	public String noResultsCoverageMessage = "No results because of weak network coverage.";
	public String privateNumberLabel = "Private number...";
	public String searchingLabel = "Searching...";
	public String callCompletedLabel = "Call completed";
	public String noAnswerLabel = "No answer";
	public String otherLabel = "Other";
	public String callAgainButton = "Call again";
	public String callNowButton = "Call now!";
	public String saveButton = "Save";
	/**
	 * ##1 is a literal marker for the missed call's time. It is not a format specifier, so
	 * String.format leaves it untouched.
	 */
	public String missedCallAtTemplate = "Missed call at: ##1";
	public String contactSavedMessage = "Contact saved";
	public String newContactTitle = "New Contact";
	public String sendButton = "Send";
	public String foundInLabel = "Found in";
	public String foundInContactsLabel = "Found in contacts";
	public String writeReviewOptionalHint = "Write a review (optional)";
	public String writeReviewTitle = "Write a review";
	public String ratingSentMessage = "Rating sent";
	public String rateCompanyTitle = "Rate this company";
	/**
	 * Stored in lower case, as is settingWord below, unlike the capitalised labels around them.
	 */
	public String settingsWord = "settings";
	public String callerIdSettingsTitle = "Caller ID settings";
	public String missedCallLabel = "Missed call";
	/**
	 * Each of these descriptions follows the title it goes with (missedCallLabel,
	 * callCompletedTitle, noAnswerTitle), and only their order of declaration pairs them.
	 */
	public String missedCallDescription = "Caller ID after a missed call with many options to manage the contact's information.";
	public String callCompletedTitle = "Call completed";
	public String callCompletedDescription = "Caller ID after a completed call with many options to manage the contact's information.";
	public String noAnswerTitle = "No answer";
	public String noAnswerDescription = "Caller ID after an unanswered call with many options to manage the contact's information.";
	public String realtimeCallerIdTitle = "Real-time caller ID";
	public String realtimeCallerIdDescription = "Identify callers - even those not in your contact list.";
	public String extrasLabel = "Extras";
	public String showPhonebookContactsOption = "Show caller ID for contacts in the phonebook";
	public String realtimeCallerIdPlacement = "Placement of the real-time caller ID";
	public String placementLabel = "Placement";
	public String placementTop = "Top";
	public String placementMiddle = "Middle";
	public String placementBottom = "Bottom";
	public String aboutLabel = "About";
	public String readTermsLink = "Read the Terms of Use and Privacy";
	public String versionLabel = "Version";
	public String currentScreenLabel = "Current screen";
	public String changesTakeEffectMessage = "The changes will take effect within a few minutes";
	public String pleaseNoteTitle = "Please note";
	/**
	 * States a rule to the user; nothing in this class enforces the rule itself.
	 */
	public String realtimeCallerIdNote = "Real-time caller ID can only be active with at least one other caller ID feature activated.";
	public String unknownCallerLabel = "Unknown caller";
	public String callerIdAfterUnknownCallDescription = "Caller ID after a call from a number not in your contact list with many options to manage the contact's information.";
	public String reportIssueLink = "Report Issue";
	public String freeCallerIdTitle = "Free Caller ID";
	/**
	 * Starts in lower case with "now has", so it reads as the continuation of a name placed before
	 * it, and \n\n splits it into paragraphs. freeCallerIdEulaText below is built the same way.
	 */
	public String freeCallerIdIntroText = "now has free caller ID. It will identify callers for you - even those not in your contact list. Caller ID will appear as a pop-up after calls and you can fully adjust it to your preferences.\n\nEnable/disable caller ID at any time in the settings.\n\nRead the Terms of Use and Privacy";
	public String welcomeToAppTemplate = "Welcome to %s";
	/**
	 * Combines %s with paragraph breaks, so, like the other %s texts, it needs String.format
	 * before it is shown.
	 */
	public String appIdentifiesCallersDetailText = "%s identifies callers for you - even those not in your contact list. Caller ID appears as a pop-up during and after calls.\n\nYou can change the Caller ID screens to your preferences in the settings.\n\nBy using this service, you agree to the EULA and Privacy Policy.\n\nEnjoy!";
	public String settingWord = "setting";
	public String freeCallerIdEulaText = "now has free caller ID. It will identify callers for you - even those not in your contact list. Caller ID will appear as a pop-up after calls and you can fully adjust it to your preferences.\n\nBy using this service, you agree to the EULA and Privacy Policy (including information about cookies).\n\nIf you do not agree, please disable Caller ID in the settings.";
	public String goToAppButton = "Go to the app";
	public String blockButton = "Block";
	public String mapTab = "MAP";
	public String likeButton = "LIKE";
	public String unknownContactTitle = "Unknown contact";
	public String editPhoneInfoPrompt = "Edit the information for the phone number:";
	public String helpOthersPrompt = "Help others identify this number";
	public String helpYesButton = "Sure - I want to help!";
	public String thanksForHelpingMessage = "Thanks for helping!";
	public String businessNumberLabel = "Business number";
	public String categoryLabel = "Category";
	public String businessNameLabel = "Business name";
	/**
	 * SAVE in capitals, kept as a separate field from saveButton so a language can keep both
	 * spellings.
	 */
	public String saveAllCapsButton = "SAVE";
	public String nameLabel = "Name";
	public String lastNameLabel = "Last name";
	public String addressLabel = "Address";
	public String zipCodeLabel = "Zip code";
	public String cityLabel = "City";
	public String fillRequiredFieldsMessage = "Please fill in all the required fields.";
	public String dontShowAgainForNumberOption = "Don't show this screen again for this number";
	public String overlayPermissionTitle = "Permission for Overlay";
	public String overlayPermissionDescription = "To use the free caller ID feature, we need to ask for the overlay permission. After the permission is enabled, just press back";
	public String okayButton = "Okay";
	public String permissionsExplainedTitle = "Permissions explained";
	public String requiredPermissionsText = "To use all the app's features the following permissions are needed:";
	public String changesSavedMessage = "Changes saved";
	public String useLocationForResultsOption = "Use your location to improve the search results";
	public String enableAllPermissionsPrompt = "To enable what Caller ID does all permissions must be given. Do you want to change the permission settings?";
	public String enableAnotherScreenMessage = "Please enable at least one other Caller ID screen to use this feature";
	public String dontAskAgainOption = "Don't ask again";
	public String callBlockingTitle = "Call Blocking";
	public String manageBlockedCallsTitle = "Manage blocked calls";
	/**
	 * manageNumbersThatLabel and blockedForYouLabel read as one sentence when joined, "Manage
	 * numbers that are blocked for you". manageBlockedByAppTemplate says the same in a single %s
	 * text.
	 */
	public String manageNumbersThatLabel = "Manage numbers that";
	public String blockedForYouLabel = "are blocked for you";
	public String manageBlockedByAppTemplate = "Manage the numbers that %s blocks for you";
	public String blockedNumbersLabel = "Blocked numbers";
	public String callLogLabel = "Call log";
	public String pickCountryTitle = "Pick a country";
	public String whatIsBlockedLabel = "What to block";
	public String howIsBlockedLabel = "How to block";
	public String myBlockedNumbersLabel = "My blocked numbers";
	public String hiddenNumbersOption = "Hidden numbers";
	public String internationalNumbersOption = "International numbers";
	public String addManuallyOption = "Add manually";
	/**
	 * These two texts spell out what hiddenNumbersOption and internationalNumbersOption name
	 * briefly; only their wording ties them together.
	 */
	public String unknownNumberCallersOption = "Callers who show their numbers as unknown";
	public String differentCountryPrefixCallersOption = "Callers with a country prefix different from your own number";
	public String myListTab = "My list";
	public String myContactsTab = "My contacts";
	public String blockPrefixButton = "Block prefix";
	public String blockNumbersStartingWithLabel = "Block numbers that start with:";
	public String enterPrefixPrompt = "Enter the prefix";
	public String filterCountryOrNumberPrompt = "Filter country or number";
	public String blockNumberButton = "Block number";
	public String enterNumberPrompt = "Enter the number";
	public String searchByCountryPrompt = "Search by country";
	public String pleaseWaitMessage = "Please wait\u2026";
	public String blockCallsFromContactsOption = "Block calls from contacts";
	public String prefixLabel = "Prefix";
	public String manualOption = "Manual";
	public String contactLabel = "Contact";
	// Caller names that have no Tagalog counterpart.
	public String hiddenCallerName = "Hidden number";
	public String withheldCallerName = "Withheld number";

	/**
	 * Protected, so code outside the package, other than subclasses, cannot call new and goes
	 * through getInstance. A subclass such as CallerIdStrings runs these field initialisers before
	 * its own constructor body.
	 */
	protected ResourceStrings() {
	}

	/**
	 * The texts for the context's language: Tagalog ("tl" or "fil") or else English. One instance is
	 * kept per language.
	 */
	public static synchronized ResourceStrings getInstance(Context context) {
		// The language comes from the context's resource configuration, so it follows the locale
		// the app's resources use. Locale.getLanguage gives a lower-case code, which the next line
		// compares.
		String language = context.getResources().getConfiguration().locale.getLanguage();
		// The literals come first in equals, so a null language simply falls through to English.
		// For example, fil and tl go to Tagalog, while en or de go to English.
		if ("tl".equals(language) || "fil".equals(language)) {
			// Creates the Tagalog set lazily, once. The method is synchronized, so two threads
			// asking at the same time still share one instance.
			if (tagalog == null) {
				tagalog = new CallerIdStrings();
			}
			return tagalog;
		}
		// Any other language gets the English base instance, including one with a locale of its
		// own but no subclass here.
		if (english == null) {
			english = new ResourceStrings();
		}
		return english;
	}
}
