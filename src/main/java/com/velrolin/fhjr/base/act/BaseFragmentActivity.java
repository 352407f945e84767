package com.velrolin.fhjr.base.act;

/**
 * The base of the screens that are built from fragments without AndroidAnnotations
 * (InvestSetting): Base already is a FragmentActivity, with the action bar and onClick they use.
 */
public class BaseFragmentActivity extends Base {
}
