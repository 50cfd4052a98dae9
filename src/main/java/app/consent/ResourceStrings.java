package app.consent;

import android.content.Context;

/**
 * The caller-ID texts of the SDK, in English; CallerIdStrings holds the Tagalog ones. Only the texts
 * the code reads have an English value.
 */
public class ResourceStrings {

	private static ResourceStrings english;
	private static ResourceStrings tagalog;

	public String whoIsCallingTitle;
	public String fearNotSubtitle;
	public String whoIsCallingHeader;
	public String whoIsCallingDescription;
	public String getMoreInfoTitle;
	public String getMoreInfoDescription;
	public String betterServiceTitle;
	public String locationPermissionQuestion;
	public String thanksTitle;
	public String continueButton;
	public String gotItButton;
	public String goodMorning = "Good morning";
	public String goodAfternoon = "Good afternoon";
	public String goodEvening = "Good evening";
	public String callButton;
	public String quickReplyDescription;
	public String addCallerToContactsText;
	public String textButton;
	public String changeSettingsText;
	public String sunriseSunsetText = "Today the sun rises at XX:XX and sets at YY:YY";
	public String summaryLabel;
	public String lastCallLabel;
	public String tapToCallHint;
	public String tapToViewMapHint;
	public String tapToEmailHint;
	public String tapToSeeMoreHint;
	public String tapToReturnToCallHint;
	public String editContactLabel;
	public String otherBusinessLabel;
	public String errorRetryMessage;
	public String licensesLabel;
	public String callsTodayCount;
	public String callsThisWeekCount;
	public String callsThisMonthCount;
	public String minutesCalledToday;
	public String minutesCalledThisWeek;
	public String minutesCalledThisMonth;
	public String minutesCalledTotal;
	public String weatherClear = "Clear";
	public String weatherCloudy = "Cloudy";
	public String weatherFoggy = "Foggy";
	public String weatherSmoky = "Hazy";
	public String weatherIcy = "Icy";
	public String weatherRainy = "Rainy";
	public String weatherSnowy = "Snowy";
	public String weatherStormy = "Stormy";
	public String weatherWindy = "Windy";
	public String weatherUnknown;
	public String swipeToStartHint;
	public String becomeMoreInformedTitle;
	public String becomeMoreInformedDescription;
	public String contactsAccessQuestion;
	public String proceedButton;
	public String whoIsCallingQuestion;
	public String callerIdIntroDescription;
	public String manageCallsQuestion;
	public String whoIsNearbyTitle;
	public String nearbyRealtimeDescription;
	public String locationAccessQuestion;
	public String newCallerIdFeatureTitle;
	public String tryCallerIdButton;
	public String noThanksButton;
	public String newFeatureAllowsAppText;
	public String appIdentifiesCallersText;
	public String allowButton;
	public String denyButton;
	public String spamCallerLabel;
	public String searchResultsLabel;
	public String unknownContactLabel;
	public String writeEmailAction;
	public String setReminderAction;
	public String removeAdsAction;
	public String contactViaWhatsappAction;
	public String contactViaSkypeAction;
	public String searchGoogleAction;
	public String inviteFriendsAction;
	public String alternativesLabel;
	public String detailsLabel;
	public String sponsoredLabel;
	public String installButton;
	public String endCallButton;
	public String identifyContactTitle;
	public String enterNamePrompt;
	public String cancelButton;
	public String reminderLabel;
	public String callBackTemplate;
	public String avoidSpamCallsTitle;
	public String spamReportMessage;
	public String shareContactMessage;
	public String suggestedContactLabel;
	public String undoButton;
	public String numberBlockedMessage;
	public String numberUnblockedMessage;
	public String reminderSetMessage;
	public String pickTimeTitle;
	public String fiveMinutesOption;
	public String thirtyMinutesOption;
	public String oneHourOption;
	public String customTimeOption;
	public String cannotTalkCallLaterMessage;
	public String cannotTalkTextMessage;
	public String onMyWayMessage;
	public String customMessageOption;
	public String smsOption;
	public String dragHint;
	public String dismissButton;
	public String readMoreLink;
	public String blockContactConfirmation;
	public String noResultsCoverageMessage;
	public String privateNumberLabel = "Private number...";
	public String searchingLabel;
	public String callCompletedLabel;
	public String noAnswerLabel;
	public String otherLabel;
	public String callAgainButton;
	public String callNowButton;
	public String saveButton;
	public String missedCallAtTemplate;
	public String contactSavedMessage;
	public String newContactTitle;
	public String sendButton;
	public String foundInLabel;
	public String foundInContactsLabel;
	public String writeReviewOptionalHint;
	public String writeReviewTitle;
	public String ratingSentMessage;
	public String rateCompanyTitle;
	public String settingsWord;
	public String callerIdSettingsTitle;
	public String missedCallLabel;
	public String missedCallDescription;
	public String callCompletedTitle;
	public String callCompletedDescription;
	public String noAnswerTitle;
	public String noAnswerDescription;
	public String realtimeCallerIdTitle;
	public String realtimeCallerIdDescription;
	public String extrasLabel;
	public String showPhonebookContactsOption;
	public String realtimeCallerIdPlacement;
	public String placementLabel;
	public String placementTop;
	public String placementMiddle;
	public String placementBottom;
	public String aboutLabel;
	public String readTermsLink;
	public String versionLabel;
	public String currentScreenLabel;
	public String changesTakeEffectMessage;
	public String pleaseNoteTitle;
	public String realtimeCallerIdNote;
	public String unknownCallerLabel = "Unknown caller";
	public String callerIdAfterUnknownCallDescription;
	public String reportIssueLink;
	public String freeCallerIdTitle;
	public String freeCallerIdIntroText;
	public String welcomeToAppTemplate;
	public String appIdentifiesCallersDetailText;
	public String settingWord;
	public String freeCallerIdEulaText;
	public String goToAppButton;
	public String blockButton;
	public String mapTab;
	public String likeButton;
	public String unknownContactTitle;
	public String editPhoneInfoPrompt;
	public String helpOthersPrompt;
	public String helpYesButton;
	public String thanksForHelpingMessage;
	public String businessNumberLabel;
	public String categoryLabel;
	public String businessNameLabel;
	public String saveAllCapsButton;
	public String nameLabel;
	public String lastNameLabel;
	public String addressLabel;
	public String zipCodeLabel;
	public String cityLabel;
	public String fillRequiredFieldsMessage;
	public String dontShowAgainForNumberOption;
	public String overlayPermissionTitle;
	public String overlayPermissionDescription;
	public String okayButton;
	public String permissionsExplainedTitle;
	public String requiredPermissionsText;
	public String changesSavedMessage;
	public String useLocationForResultsOption;
	public String enableAllPermissionsPrompt;
	public String enableAnotherScreenMessage;
	public String dontAskAgainOption;
	public String callBlockingTitle;
	public String manageBlockedCallsTitle;
	public String manageNumbersThatLabel;
	public String blockedForYouLabel;
	public String manageBlockedByAppTemplate;
	public String blockedNumbersLabel;
	public String callLogLabel;
	public String pickCountryTitle;
	public String whatIsBlockedLabel;
	public String howIsBlockedLabel;
	public String myBlockedNumbersLabel;
	public String hiddenNumbersOption;
	public String internationalNumbersOption;
	public String addManuallyOption;
	public String unknownNumberCallersOption;
	public String differentCountryPrefixCallersOption;
	public String myListTab;
	public String myContactsTab;
	public String blockPrefixButton;
	public String blockNumbersStartingWithLabel;
	public String enterPrefixPrompt;
	public String filterCountryOrNumberPrompt;
	public String blockNumberButton;
	public String enterNumberPrompt;
	public String searchByCountryPrompt;
	public String pleaseWaitMessage;
	public String blockCallsFromContactsOption;
	public String prefixLabel;
	public String manualOption;
	public String contactLabel;
	// Caller names that have no Tagalog counterpart.
	public String hiddenCallerName = "Hidden number";
	public String withheldCallerName = "Withheld number";

	protected ResourceStrings() {
	}

	/**
	 * The texts for the context's language: Tagalog ("tl" or "fil") or else English. One instance is
	 * kept per language.
	 */
	public static synchronized ResourceStrings getInstance(Context context) {
		String language = context.getResources().getConfiguration().locale.getLanguage();
		if ("tl".equals(language) || "fil".equals(language)) {
			if (tagalog == null) {
				tagalog = new CallerIdStrings();
			}
			return tagalog;
		}
		if (english == null) {
			english = new ResourceStrings();
		}
		return english;
	}
}
