/*
 * Supplies Estonian texts for the consent dialog by filling the text fields inherited from
 * DialogCallback in its constructor. The texts cover the data, ad personalization and data
 * deletion sections, preparation and thank-you messages, prompts to accept the terms, and the
 * button labels.
 */
package app.consent;

import ape.DialogCallback;

final class ConsentStrings extends DialogCallback {
	protected ConsentStrings() {
		this.dataTitle = "Andmed";
		this.adPersonalizationTitle = "Reklaamide isikupärastamine";
		this.adPersonalizationText = "Muutke kuvatavad reklaamid endale sobivaks.";
		this.deleteDataTitle = "Andmete ja sisu kustutamine";
		// Warns that deleting resets the app and removes all of its data and content.
		this.deleteDataText = "Eemaldage kõik oma andmed ja sisu sellest rakendusest. NB! See lähtestab rakenduse ja kustutab kõik andmed.";
		this.customizeAdsTitle = "Kohandada reklaame?";
		this.customizeAdsText = "Jätkates saate märkida oma eelistused, et teile kuvataks isikupärastatud reklaame.";
		this.deleteConfirmText = "Kas olete kindel? Jätkates kustutatakse kõik andmed ja sisu. Me ei saa teile enam oma teenuseid pakkuda. Rakenduse edasi kasutamiseks peate reklaamidega nõustuma.";
		this.deleteButton = "KUSTUTA";
		this.cancelButton = "TÜHISTA";
		this.preparingAppText = "Rakenduse ettevalmistamine ...";
		this.preparingTermsText = "Tingimuste ettevalmistamine ...";
		this.thankYouText = "Täname rakenduse allalaadimise eest.";
		this.acceptTermsText = "Rakenduse kasutamiseks nõustuge järgnevate tingimustega.";
		this.noIdentifyingDataText = "Rakendus ei kogu andmeid, mida saab kasutada teie tuvastamiseks.";
		this.termsUpdatedText = "ELi uute määruste tõttu oleme uuendanud oma tingimusi.";
		this.reviewTermsText = "Tutvuge tingimustega ja nõustuge, et jätkata rakenduse kasutamist.";
		this.acceptToContinueText = "Nõustuge tingimustega, et rakenduse edasi töötaks.";
		this.retryButton = "Proovi uuesti";
		this.declineButton = "Keeldu";
		this.acceptText = "nõustuge";
		this.continueButton = "JÄTKA";
		// Copies the acceptText value assigned just above, so both fields hold the same word.
		this.acceptLabel = acceptText;
	}
}
