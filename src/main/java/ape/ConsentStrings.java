/*
 * Declares only protected String fields with no starting values, so each text is null until a
 * subclass or code in package ape assigns it. There are no methods, and a field read before that
 * assignment yields null.
 */
package ape;

/**
 * The texts of the consent screens; a subclass per language sets them.
 */
public class ConsentStrings {
	protected String data;
	protected String adChoices;
	protected String adChoicesBody;
	protected String revoke;
	protected String revokeBody;
	protected String adChoicesDialogTitle;
	protected String adChoicesDialogBody;
	protected String revokeDialogBody;
	protected String revokeButton;
	protected String cancelButton;
	protected String preparingApp;
	protected String preparingTerms;
	protected String welcomeTitle;
	protected String welcomeBody;
	protected String privacyNotice;
	protected String termsUpdatedTitle;
	protected String termsUpdatedBody;
	protected String acceptRequired;
	protected String retryButton;
	protected String declineButton;
	protected String continueButton;
	protected String acceptWord;
	protected String acceptLabel;
}
