package com.dalvilia.hedya.ZagelAppBukhary.Activities;

/**
 * The hidden items of the chosen category; each row's button shows it again.
 */
public class DeletedEducationalMatrialsActiviy extends EducationalMatrialsActiviy {
    {
        hidden = true;
    }
}
