/*
 * Supplies the Bulgarian wording for the consent screens by setting text fields inherited from
 * ConsentStrings in the constructor, so an instance holds them all as soon as it is built.
 */
package app.consent;

import ape.ConsentStrings;

// Bulgarian texts for the consent screens.
final class LocalizedStrings extends ConsentStrings {
    /**
     * Any inherited field this constructor does not assign keeps whatever value the superclass
     * constructor left in it.
     */
    protected LocalizedStrings() {
        data = "Данни";

        adChoices = "Персонализиране на реклами";

        adChoicesBody = "Направете рекламите по-уместни за Вас.";

        revoke = "Изтриване на Вашите данни и съдържание";

        // Each part before a plus ends in a space so the joined sentences stay separated, and
        // joining literals this way yields one constant string.
        revokeBody = "Отстранете всички данни и съдържание от това приложение. "
              + "Това ще рестартира приложението и ще изтрие всички данни.";

        adChoicesDialogTitle = "Персонализиране на рекламите?";

        adChoicesDialogBody = "Като продължите можете да персонализирате предпочитанията за реклами.";

        revokeDialogBody = "Сигурни ли сте? Ако продължите, всички данни и съдържание ще бъдат изтрити. "
              + "Няма да можем повече да осигуряваме нашите услуги, ще трябва да приемете, "
              + "за да продължите да използвате приложението.";

        revokeButton = "ИЗТРИВАНЕ";
        cancelButton = "ОТМЯНА";

        preparingApp = "Подготовка на приложението...";
        preparingTerms = "Подготовка на условията...";
        welcomeTitle = "Благодарим, че изтеглихте това приложение";
        welcomeBody = "За да може да функционира, моля приемете следните условия и изисквания.";
        privacyNotice = "Това приложение няма да използва или да събира данни, които "
              + "могат да се използват за Вашето идентифициране.";
        termsUpdatedTitle = "Актуализирахме нашите условия според новите изисквания на ЕС.";
        termsUpdatedBody = "Моля, прегледате и приемете, за да продължите да използвате това приложение.";
        acceptRequired = "Моля, приемете условията и изискванията, за да функционира това приложение.";
        retryButton = "Опитайте отново";
        declineButton = "Отказ";
        continueButton = "ПРОДЪЛЖАВА";
        acceptWord = "приемете";
        // This must come after the line above, because reordering them would copy acceptWord's
        // earlier value instead of the Bulgarian word.
        acceptLabel = acceptWord;
    }
}
