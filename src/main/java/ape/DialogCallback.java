/*
 * Holds bare protected String fields with no methods or defaults, each null until a subclass or a
 * class in package ape assigns it. Several names, such as cancelButton, retryButton and
 * acceptLabel, also appear in ConsentStrings, but nothing in the code ties the two classes
 * together.
 */
package ape;

/**
 * The texts of the consent and data-deletion dialogs; a subclass per language sets them.
 */
public class DialogCallback {
	protected String dataTitle;
	protected String adPersonalizationTitle;
	protected String adPersonalizationText;
	protected String deleteDataTitle;
	protected String deleteDataText;
	protected String customizeAdsTitle;
	protected String customizeAdsText;
	protected String deleteConfirmText;
	protected String deleteButton;
	protected String cancelButton;
	protected String preparingAppText;
	protected String preparingTermsText;
	protected String thankYouText;
	protected String acceptTermsText;
	protected String noIdentifyingDataText;
	protected String termsUpdatedText;
	protected String reviewTermsText;
	protected String acceptToContinueText;
	protected String retryButton;
	protected String declineButton;
	protected String acceptText;
	protected String continueButton;
	protected String acceptLabel;
}
