/*
 * Supplies Tagalog text for the caller ID, consent, settings and call-blocking screens by
 * assigning the string fields inherited from ResourceStrings inside a single constructor. There is
 * no logic here, only values, so a new instance is a complete set of screen texts once the
 * constructor returns. Several texts carry tokens (%s, xxx, ##, ###, ##1, XX:XX, YY:YY) or end in
 * a colon and a space. Nothing in this class fills those in, so the code that displays a string
 * must substitute or append the missing part itself.
 */
package app.consent;

// Contains strings of texts for screens
public final class CallerIdStrings extends ResourceStrings {

	/**
	 * Every field set here is inherited from ResourceStrings. super() runs first, so each value
	 * below overrides whatever the parent constructor set. The class is final and the constructor
	 * is protected, so only code in app.consent can create it.
	 */
	protected CallerIdStrings() {
		super();

		// Titles in this first group are upper case in the literal itself, so they appear that way
		// unless the view changes the case.
		whoIsCallingTitle = "TINGNAN KUNG SINO ANG TUMATAWAG";
		fearNotSubtitle = "Huwag matakot! Kikilalanin namin ang mga spam na tawag!";
		whoIsCallingHeader = "SINO ANG TUMATAWAG";
		whoIsCallingDescription = 
			"Makakuha agad na mga libreng impormasyon sa kung sino ang tumatawag sa iyo \u2013 at saka kung hindi mo contact ang tumatawag.";
		getMoreInfoTitle = "MAGKAROON NG MAS MARAMING KAALAMAN";
		getMoreInfoDescription = 
			"Makita nang madali ang impormasyon sa mga tawag ng iyong mga contact. At saka, tingnan ang mga statistic at marami pa.";
		betterServiceTitle = "GUSTO MO BA NG MAS MAGANDANG SERBISYO?";
		locationPermissionQuestion = "Maaari ba naming makita ang iyong lokasyon?";
		thanksTitle = "SALAMAT!";
		continueButton = "Magpatuloy";
		gotItButton = "OK, nakuha ko";
		// The three greetings are separate fields, and nothing here chooses among them by time of
		// day; whatever shows a greeting must pick the right one.
		goodMorning = "Magandang umaga";
		goodAfternoon = "Magandang hapon";
		goodEvening = "Magandang gabi";
		callButton = "Tumawag";
		quickReplyDescription = "Magpadala ng mabilisang tugon, pumili sa mga pagpipilian";
		addCallerToContactsText = "Idagdag ang tumatawag sa iyong mga contact";
		textButton = "I-text";
		changeSettingsText = "Magbago ng mga setting";
		// The literal holds XX:XX where the sunrise time goes and YY:YY where the sunset time
		// goes. This class replaces neither token, so the display code must, for example turning
		// XX:XX into 05:42 by a plain text replacement.
		sunriseSunsetText = "Ngayong araw, sisikat ang araw nang XX:XX at lulubog nang YY:YY";
		summaryLabel = "Buod";
		lastCallLabel = "Huling tawag";
		tapToCallHint = "I-tap para tawagan ang numerong ito";
		tapToViewMapHint = "I-tap para makita ang mapa";
		tapToEmailHint = "I-tap para magpadala ng email";
		tapToSeeMoreHint = "I-tap para makakita pa";
		tapToReturnToCallHint = "I-tap para bumalik sa tawag";
		editContactLabel = "I-edit ang contact";
		otherBusinessLabel = "Iba pang negosyo";
		// ## marks where an error code goes. The string is not a format pattern, so String.format
		// would leave ## untouched; only a text replacement fills it.
		errorRetryMessage = "Error: ## - subukan muli.";
		licensesLabel = "Mga lisensiya";
		// Each of the seven call-statistics strings holds an xxx token for the contact and ends
		// with a colon and a space. A number is therefore meant to be appended after xxx is
		// replaced: replacing xxx with a name and appending 3 gives a complete sentence ending in
		// 3.
		callsTodayCount = "Bilang ng mga tawag kay xxx ngayong araw: ";
		callsThisWeekCount = "Bilang ng mga tawag kay xxx sa linggong ito: ";
		callsThisMonthCount = "Bilang ng mga tawag kay xxx sa buwang ito: ";
		minutesCalledToday = "Mga minutong itinawag kay xxx ngayong araw: ";
		minutesCalledThisWeek = "Mga minutong itinawag kay xxx sa linggong ito: ";
		minutesCalledThisMonth = "Mga minutong itinawag kay xxx sa buwang ito: ";
		minutesCalledTotal = "Mga minutong itinawag kay xxx sa kabuuan: ";
		// There is one adjective per weather condition, with weatherUnknown as the text for
		// anything else; which condition maps to which field is decided outside this class.
		weatherClear = "Maaliwalas";
		weatherCloudy = "Maulap";
		weatherFoggy = "Mahamog";
		weatherSmoky = "Mausok";
		weatherIcy = "Mayelo";
		weatherRainy = "Maulan";
		weatherSnowy = "Ma-snow";
		weatherStormy = "Binabagyo";
		weatherWindy = "Mahangin";
		weatherUnknown = "Hindi alam";
		swipeToStartHint = "I-swipe para magsimula kaagad!";
		becomeMoreInformedTitle = "Maging mas may kaalaman";
		becomeMoreInformedDescription = 
			"Madaling makita ang impormasyon sa mga tawag sa iyong mga contact. At saka, tingnan ang mga istatistika at marami pa.";
		contactsAccessQuestion = "Maaari ba naming ma-access ang iyong mga contact?";
		// proceedButton has the same text as continueButton, and locationAccessQuestion below
		// matches locationPermissionQuestion. They are separate fields, so editing one leaves its
		// twin unchanged.
		proceedButton = "Magpatuloy";
		whoIsCallingQuestion = "Sino ang tumatawag?";
		callerIdIntroDescription = 
			"Makakuha kaagad ng mga libreng impormasyon sa kung sino ang tumatawag sa iyo  \u2013 at saka kung ang tumatawag ay hindi iyong contact.";
		manageCallsQuestion = "Maaari ba naming pamahalaan ang mga tawag?";
		whoIsNearbyTitle = "Sino ang nasa lugar?";
		nearbyRealtimeDescription = "Tingnan ang real-time kung nasa malapit ang iyong mga contact.";
		locationAccessQuestion = "Maaari ba naming makita ang iyong lokasyon?";

		newCallerIdFeatureTitle = "Bagong Feature ng Caller ID";
		tryCallerIdButton = "Subukan ang Caller ID";
		noThanksButton = "Hindi, salamat";
		// %s is the java.util.Formatter string conversion, so this text and
		// appIdentifiesCallersText work with String.format and one argument. Shown without
		// formatting, the literal %s appears on screen.
		newFeatureAllowsAppText = "Pinapayagan ng bagong feature ang %s para kilalanin ang mga tawag para sa iyo";
		appIdentifiesCallersText = "Kikilalanin ng %s ang mga tawag para sa iyo";
		allowButton = "Pinapayagan";
		denyButton = "Tanggihan";
		
		// This group covers the caller card: labels, actions, the reminder picker, quick replies
		// and rating texts.
		spamCallerLabel = "Spam na tumatawag";
		searchResultsLabel = "Resulta sa paghahanap";
		unknownContactLabel = "Hindi kilalang contact";
		writeEmailAction = "Sumulat ng email";
		setReminderAction = "I-set ang paalala";
		removeAdsAction = "Tanggalin ang mga patalastas";
		contactViaWhatsappAction = "Makipag-ugnayan gamit ang Whatsapp";
		contactViaSkypeAction = "Makipag-ugnayan gamit ang Skype";
		searchGoogleAction = "Maghanap sa Google";
		inviteFriendsAction = "Balaan ang iyong mga kaibigan";
		alternativesLabel = "Mga Alternatibo";
		detailsLabel = "Mga Detalye";
		sponsoredLabel = "May Sponsor";
		installButton = "I-install";
		endCallButton = "TAPUSIN ANG TAWAG";
		identifyContactTitle = "Makilala ang contact";
		enterNamePrompt = "Ilagay ang pangalan";
		cancelButton = "Kanselahin";
		reminderLabel = "Paalala";
		// ### marks where the phone number goes here and in spamReportMessage. Unlike the %s
		// strings, it is a plain token and needs a text replacement rather than String.format.
		callBackTemplate = "Tawagan muli ###";
		avoidSpamCallsTitle = "Iwasan ang mga Spam na Tawag";
		// \n\n puts a blank line between the two paragraphs. The message ends in a colon and a
		// space, so whatever follows it is appended after that space.
		spamReportMessage = 
				"Kumusta, gusto ko lang ipaalam sa iyo na nakakatanggap ako ng spam na tawag mula sa numerong ito: ### \n\nKung gusto mong makatanggap ng mga alerto sa spam, i-download ang app na ito ng may caller ID: ";
		shareContactMessage = 
				"Kumusta, gusto kong ibahagi ang contact na ito sa iyo. I-click ang attachment para i-save ang contact. \nI-download ang CIA para makilala ang mga hindi kilalang numero:";
		suggestedContactLabel = "Iminumungkahing contact";
		undoButton = "I-undo";
		numberBlockedMessage = "Naka-block ang numero";
		numberUnblockedMessage = "Naka-unblock ang numero";
		reminderSetMessage = "Naka-set ang paalala";
		pickTimeTitle = "Pumili ng oras";
		// These time options are display text only. The minute and hour counts they name are not
		// stored as numbers here, so code acting on the choice must hold its own values.
		fiveMinutesOption = "5 minuto";
		thirtyMinutesOption = "30 minuto";
		oneHourOption = "1 oras";
		customTimeOption = "Custom na oras";
		cannotTalkCallLaterMessage = "Hindi makakausap ngayon, tatawagan kita mamaya";
		cannotTalkTextMessage = "Hindi makakausap ngayon, i-text mo ako";
		onMyWayMessage = "Paparating na ako\u2026";
		customMessageOption = "Custom na mensahe";
		smsOption = "SMS";
		dragHint = "I-drag";
		dismissButton = "I-dismiss";
		readMoreLink = "Basahin pa";
		blockContactConfirmation = "Sigurado ka bang gusto mong i-block ang contact na ito?";
		noResultsCoverageMessage = "Walang mga resulta dahil sa mahinang coverage ng network.";
		privateNumberLabel = "Pribadong numero...";
		searchingLabel = "Naghahanap...";
		callCompletedLabel = "Nakumpleto ang tawag";
		noAnswerLabel = "Walang sagot";
		otherLabel = "Iba pa";
		callAgainButton = "Tumawag muli";
		callNowButton = "Tumawag ngayon!";
		saveButton = "I-save";
		// ##1 is a different token from ## and ###. Because it starts with ##, replacing only ##
		// here would leave a stray 1 after the inserted time, so each token has to be matched in
		// full.
		missedCallAtTemplate = "Hindi nasagot na tawag noong: ##1";
		contactSavedMessage = "Na-save ang contact";
		newContactTitle = "Bagong Contact";
		sendButton = "Ipadala";
		foundInLabel = "Nakita sa";
		foundInContactsLabel = "Nakita sa mga contact";
		writeReviewOptionalHint = "Magsulat ng review (opsyonal)";
		writeReviewTitle = "Magsulat ng review";
		ratingSentMessage = "Ipinadala ang rating";
		rateCompanyTitle = "I-rate ang kumpanyang ito";

		// settingsWord is the plural form and settingWord further down is the singular. They are
		// kept as two fields so each can be used where its form fits.
		settingsWord = "mga setting";
		callerIdSettingsTitle = "Mga setting ng Caller ID";
		missedCallLabel = "Hindi nasagot na tawag";
		// The missed, completed and no-answer descriptions each pair with a title or label field
		// of their own, and the title and label texts repeat one another as separate fields.
		missedCallDescription = 
				"Caller ID pagkatapos nang hindi nasagot na tawag na may maraming opyson para pamahalaan ang impormasyon ng contact.";
		callCompletedTitle = "Nakumpleto ang tawag";
		callCompletedDescription = 
				"Caller ID pagkatapos makumpleto ang tawag na may maraming opsyon para pamahalaan ang impormasyon ng contact.";
		noAnswerTitle = "Walang sagot";
		noAnswerDescription = 
				"Caller ID pagkatapos na hindi nasagot na tawag na may maraming ospyon para pamahalaan ang impormasyon ng contact.";
		realtimeCallerIdTitle = "Real-time na caller ID";
		realtimeCallerIdDescription = "Kilalanin ang mga tumatawag - kahit ang mga wala sa iyong listahan ng contact.";
		extrasLabel = "Mga Dagdag";
		showPhonebookContactsOption = "Ipakita ang caller ID para sa mga contact na nasa phonebook";
		realtimeCallerIdPlacement = "Paglalagay ng real-time na caller ID";
		placementLabel = "Paglalagay";
		placementTop = "Itaas";
		placementMiddle = "Gitna";
		placementBottom = "Ibaba";
		aboutLabel = "Tungkol dito";
		readTermsLink = "Basahin ang mga Tuntunin sa Paggamit at Pagkapribado";
		versionLabel = "Bersyon";
		currentScreenLabel = "Kasalukuyang screen";
		changesTakeEffectMessage = "Magkakaroon ng bisa ang mga pagbabago sa loob ng ilang minuto";
		pleaseNoteTitle = "Mangyaring tandaan";
		// The note states that real-time caller ID needs at least one other caller ID feature
		// switched on, and enableAnotherScreenMessage repeats that rule. These are only the texts;
		// this class enforces nothing.
		realtimeCallerIdNote = "Ang Real-time na caller ID ay maaari lamang maging aktibo sa hindi bababa sa isang iba pang naka-activate na tampok na caller ID.";
		unknownCallerLabel = "Hindi kilalang tumatawag";
		callerIdAfterUnknownCallDescription = 
				"Caller ID pagkatapos ng tawag mula sa numero na wala sa iyong listahan ng contact na may maraming opsyon para pamahalaan ang impormasyon ng contact.";
		reportIssueLink = "Iulat ang Isyu";
		freeCallerIdTitle = "Libreng Caller ID";
		// freeCallerIdIntroText and freeCallerIdEulaText start with the verb "ay" and no subject.
		// They only read as full sentences when a name is put in front of them. The \n\n breaks
		// split them into paragraphs.
		freeCallerIdIntroText = 
				"ay mayroon na ngayong libreng caller ID. Kikilalanin nito ang mga tumatawag para sa iyo - kahit ang mga wala sa iyong listahan ng contact. Lalabas ang Caller ID bilang pop-up pagkatapos ng mga tawag at ganap mo itong maaayos ayon sa iyong mga kagustuhan.\n\nPaganahin/huwag paganahin ang caller ID sa anumang oras sa mga setting.\n\nBasahin ang mga Tuntunin sa Paggamit at Pagkapribado";
		welcomeToAppTemplate = "Welcome sa %s";
		// This detail text combines a %s format slot with \n\n paragraph breaks, so it must go
		// through String.format before display for the name to appear.
		appIdentifiesCallersDetailText = 
				"Kinikilala ng %s ang mga tumatawag para sa iyo - kahit ang mga wala sa iyong listahan ng contact. Lumalabas ang Caller ID bilang pop-up sa panahon ng pagtawag at pagkatapos tumawag.\n\nMababago mo ang mga screen ng Caller ID sa iyong mga kagustuhan sa mga setting.\n\nSa pamamagitan ng paggamit ng serbisyong ito, sumasang-ayon ka sa EULA at Patakaran sa Pagkapribado.\n\nMag-enjoy!";
		settingWord = "setting";
		freeCallerIdEulaText = 
				"ay mayroon na ngayong libreng caller ID. Kikilalanin nito ang mga tumatawag para sa iyo - kahit ang mga wala sa iyong listahan ng contact. Lalabas ang Caller ID bilang pop-up pagkatapos ng mga tawag at ganap mo itong maaayos ayon sa iyong mga kagustuhan.\n\nSa paggamit ng serbisyong ito, sumasang-ayon ka sa EULA at Patakaran sa Pagkapribado (kasama ang impormasyon tungkol sa cookies).\n\nKung hindi ka sumasang-ayon, paki-disable ang Caller ID sa mga setting.";
		goToAppButton = "Pumunta sa app";
		blockButton = "I-block";
		mapTab = "MAPA";
		likeButton = "PAGGUSTO";
		unknownContactTitle = "Hindi kilalang contact";
		editPhoneInfoPrompt = "I-edit ang impormasyon para sa numero ng telepono:";
		helpOthersPrompt = "Tulungan ang iba pa na makilala ang numerong ito";
		helpYesButton = "Sige - Gusto kong tumulong!";
		thanksForHelpingMessage = "Salamat sa pagtulong!";
		businessNumberLabel = "Numero ng negosyo";
		categoryLabel = "Kategorya";
		businessNameLabel = "Pangalan ng negosyo";
		// saveAllCapsButton repeats saveButton in capitals as its own field, rather than being
		// upper-cased at run time from saveButton.
		saveAllCapsButton = "I-SAVE";
		nameLabel = "Pangalan";
		lastNameLabel = "Apelyido";
		addressLabel = "Address";
		zipCodeLabel = "Zip code";
		cityLabel = "Lungsod";
		fillRequiredFieldsMessage = "Mangyaring punan ang lahat ng field na kailangang sagutan.";
		dontShowAgainForNumberOption = "Huwag ipakitang muli ang screen na ito para sa numerong ito";
		overlayPermissionTitle = "Pahintulot para sa Overlay";
		overlayPermissionDescription = 
				"Para magamit ang libreng caller ID na feature, kailangan naming humingi ng pahintulot para sa overlay. Pagkatapos ma-enable ang pahintulot, pindutin lang ang bumalik";
		okayButton = "Okay";
		permissionsExplainedTitle = "Ipinaliwanag ang mga pahintulot";
		requiredPermissionsText = "Para magamit ang lahat ng feature ng app kailangan ang mga sumusunod na pahintulot:";
		changesSavedMessage = "Na-save ang mga pagbabago";
		useLocationForResultsOption = "Gamitin ang iyong lokasyon para pahusayin ang mga resulta ng paghahanap";
		enableAllPermissionsPrompt = 
				"Upang i-enable ang mga ginagawa ng Caller ID kailangang ibigay ang lahat ng pahintulot. Gusto mo bang baguhin ang mga setting ng pahintulot?";
		enableAnotherScreenMessage = "Mangyaring i-enable ang kahit man lamang isa pang screen ng Caller ID upang magamit ang feature na ito";
		dontAskAgainOption = "Huwag nang tanungin muli";

		// This group holds the call-blocking screens: titles, list tabs, the prefix and number
		// entry prompts, and the options for which callers get blocked.
		callBlockingTitle = "Pag-block ng Tawag";
		manageBlockedCallsTitle = "Pamahalaan ang mga naka-block na tawag";
		// manageNumbersThatLabel and blockedForYouLabel are two halves of one phrase. They need to
		// be joined in this order with a space to form the sentence that
		// manageBlockedByAppTemplate gives in one piece.
		manageNumbersThatLabel = "Pamahalaan ang mga numero na";
		blockedForYouLabel = "ibina-block para sa iyo";
		manageBlockedByAppTemplate = "I-manage ang mga numero na bina-block ng %s para sa iyo";
		blockedNumbersLabel = "Mga naka-block na numero";
		callLogLabel = "Log sa pagtawag";
		pickCountryTitle = "Pumili ng bansa";
		whatIsBlockedLabel = "Ano ang iba-block";
		howIsBlockedLabel = "Paano iba-block";
		myBlockedNumbersLabel = "Mga naka-block kong numero";
		hiddenNumbersOption = "Mga nakatagong numero";
		internationalNumbersOption = "Mga international na numero";
		addManuallyOption = "Idagdag nang manu-mano";
		unknownNumberCallersOption = "Mga tumatawag na ipinapakita ang kanilang mga numero bilang hindi alam";
		differentCountryPrefixCallersOption = "Mga tumatawag na may prefix ng bansa na iba mula sa iyong sariling numero";
		myListTab = "Listahan ko";
		myContactsTab = "Mga contact ko";
		blockPrefixButton = "I-block ang prefix";
		// The label ends with a colon, so the prefix the user enters is shown after it.
		blockNumbersStartingWithLabel = "I-block ang mga numero na nagsisimula sa:";
		enterPrefixPrompt = "Ilagay ang prefix";
		filterCountryOrNumberPrompt = "I-filter ang bansa o numero";
		blockNumberButton = "I-block ang numero";
		enterNumberPrompt = "Ilagay ang numero";
		searchByCountryPrompt = "Maghanap ayon sa bansa";
		pleaseWaitMessage = "Pakihintay\u2026";
		blockCallsFromContactsOption = "I-block ang mga tawag mula sa mga contact";
		prefixLabel = "Prefix";
		manualOption = "Manu-manol";
		contactLabel = "Contact";
		
	}
	
}
