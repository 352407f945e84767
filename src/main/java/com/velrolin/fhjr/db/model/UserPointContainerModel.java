/*
 * Flattens a UserPointContainer into one row of the userpointcontainermodel table. Its point holds
 * a UserPoint, which holds a CodeCategory, which in turn holds a CodeFunction and a
 * CodeActiveReward. The UserPointContainer constructor walks that tree and fills absent branches
 * with the inherited DEFAULT_* constants; the Cursor constructor and getContentValues read and
 * write the flat columns, and toUserPointContainerModel rebuilds the tree. CodeFunction's booleans
 * are stored as 1 or 0 in int columns, while its maxAmount stays a plain number. The rebuilt tree
 * has every nested object present, even where the source had nulls.
 */
package com.velrolin.fhjr.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.velrolin.fhjr.db.annotation.Column;
import com.velrolin.fhjr.db.annotation.Table;
import com.velrolin.model.CodeActiveReward;
import com.velrolin.model.CodeCategory;
import com.velrolin.model.CodeFunction;
import com.velrolin.model.UserPoint;
import com.velrolin.model.UserPointContainer;

@Table(UserPointContainerModel.TABLE_NAME)
public class UserPointContainerModel extends CachedModel {

    /**
     * Each column constant is both a cursor column name and a ContentValues key. Several constant
     * names are spelled differently from their values, and only the value reaches the database.
     */
    public static final String TABLE_NAME = "userpointcontainermodel";
    /**
     * When the container's point is null this column holds DEFAULT_STR_VALUE rather than a real
     * id.
     */
    public static final String USERID = "userId";
    public static final String INVESTPOINT = "investPoint";
    public static final String REFERPOINT = "referPoint";
    public static final String TIMECREATED = "timeCreated";
    public static final String TIMELASTUPDATED = "timeLastUpdated";
    public static final String CONSUMEPOINT = "consumePoint";
    public static final String CODECATEGORYID = "codeCategoryId";
    public static final String NAME = "name";
    public static final String CODE = "code";
    public static final String CODETYPE = "codeType";
    public static final String MINPOINT = "minPoint";
    public static final String MAXPOINT = "maxPoint";
    public static final String BIRTHDAYGIFT = "birthDayGift";
    public static final String CUSTOMERSERVICE = "customerService";
    public static final String ENTRUSTEDBID = "entrustedBid";
    public static final String VIPBID = "vipBid";
    public static final String NEWERGIFT = "newerGift";
    public static final String IGNORELIMIT = "ignoreLimit";
    public static final String MAXAMOUNT = "maxAmount";
    public static final String LOANREMIND = "loanRemind";
    public static final String AUTOINVEST = "autoInvest";
    public static final String UPGRADEGIFT = "upgradeGift";
    public static final String WITHDRAWFREE = "withdrawFree";
    public static final String SUPERMACYGIFT = "supremacyGift";
    public static final String REFREREEREGISTEDPOINT = "refereeRegistedPoint";
    public static final String USERREGISTEDPOINT = "userRegistedPoint";
    public static final String REFREREEINVESTEDPOINT = "refereeInvestedPoint";
    public static final String USERINVESTEDPOINT = "userInvestedPoint";
    public static final String TIMERECORDED = "timeRecorded";

    /**
     * The fields from userId to consumePoint come straight from the UserPoint itself.
     */
    @Column(USERID)
    public String userId;

    @Column(INVESTPOINT)
    public int investPoint;

    @Column(REFERPOINT)
    public int referPoint;

    /**
     * Times are longs read with getLong and copied unchanged; this class does not interpret their
     * unit.
     */
    @Column(TIMECREATED)
    public long timeCreated;

    @Column(TIMELASTUPDATED)
    public long timeLastUpdated;

    @Column(CONSUMEPOINT)
    public int consumePoint;

    /**
     * CodeCategory fields
     */
    @Column(CODECATEGORYID)
    public String codeCategoryId;

    /**
     * name, code, codeType, minPoint and maxPoint come from the CodeCategory, whose id is stored
     * under codeCategoryId.
     */
    @Column(NAME)
    public String name;

    @Column(CODE)
    public String code;

    @Column(CODETYPE)
    public String codeType;

    @Column(MINPOINT)
    public int minPoint;

    /**
     * minPoint and maxPoint are copied from the category with no check of how they relate to each
     * other.
     */
    @Column(MAXPOINT)
    public int maxPoint;

    /**
     * CodeFunction fields
     */
    @Column(BIRTHDAYGIFT)
    public int birthDayGift;

    /**
     * Each CodeFunction flag field, this one included, holds 1 for true and 0 for false when built
     * from a container, and DEFAULT_BOOLEAN_VALUE when the flags are absent.
     */
    @Column(CUSTOMERSERVICE)
    public int customerService;

    @Column(ENTRUSTEDBID)
    public int entrustedBid;

    @Column(VIPBID)
    public int vipBid;

    @Column(NEWERGIFT)
    public int newerGift;

    @Column(IGNORELIMIT)
    public int ignoreLimit;

    /**
     * maxAmount is the only CodeFunction value that is numeric rather than a flag, so it is copied
     * as is and never compared with 1.
     */
    @Column(MAXAMOUNT)
    public int maxAmount;

    @Column(LOANREMIND)
    public int loanRemind;

    @Column(AUTOINVEST)
    public int autoInvest;

    @Column(UPGRADEGIFT)
    public int upgradeGift;

    @Column(WITHDRAWFREE)
    public int withdrawFree;

    @Column(SUPERMACYGIFT)
    public int supremacyGift;

    /**
     * CodeActiveReward fields
     */
    @Column(REFREREEREGISTEDPOINT)
    public int refereeRegistedPoint;

    /**
     * Reward point counts from CodeActiveReward, copied as plain ints.
     */
    @Column(USERREGISTEDPOINT)
    public int userRegistedPoint;

    @Column(REFREREEINVESTEDPOINT)
    public int refereeInvestedPoint;

    @Column(USERINVESTEDPOINT)
    public int userInvestedPoint;

    @Column(TIMERECORDED)
    public long timeRecorded;

    /**
     * Leaves strings null and numbers 0, not the DEFAULT_* constants that the container
     * constructor uses.
     */
    public UserPointContainerModel() {

    }

    /**
     * Reads by column name, so every constant-named column read here must be in the cursor's
     * projection, because getColumnIndex returns -1 for an absent one. The base constructor
     * receives the same cursor first.
     */
    public UserPointContainerModel(Cursor cursor) {
        super(cursor);
        userId = cursor.getString(cursor.getColumnIndex(USERID));
        investPoint = cursor.getInt(cursor.getColumnIndex(INVESTPOINT));
        referPoint = cursor.getInt(cursor.getColumnIndex(REFERPOINT));
        timeCreated = cursor.getLong(cursor.getColumnIndex(TIMECREATED));
        timeLastUpdated = cursor.getLong(cursor.getColumnIndex(TIMELASTUPDATED));
        codeCategoryId = cursor.getString(cursor.getColumnIndex(CODECATEGORYID));
        name = cursor.getString(cursor.getColumnIndex(NAME));
        code = cursor.getString(cursor.getColumnIndex(CODE));
        codeType = cursor.getString(cursor.getColumnIndex(CODETYPE));
        minPoint = cursor.getInt(cursor.getColumnIndex(MINPOINT));
        maxPoint = cursor.getInt(cursor.getColumnIndex(MAXPOINT));
        birthDayGift = cursor.getInt(cursor.getColumnIndex(BIRTHDAYGIFT));
        customerService = cursor.getInt(cursor.getColumnIndex(CUSTOMERSERVICE));
        entrustedBid = cursor.getInt(cursor.getColumnIndex(ENTRUSTEDBID));
        vipBid = cursor.getInt(cursor.getColumnIndex(VIPBID));
        newerGift = cursor.getInt(cursor.getColumnIndex(NEWERGIFT));
        ignoreLimit = cursor.getInt(cursor.getColumnIndex(IGNORELIMIT));
        maxAmount = cursor.getInt(cursor.getColumnIndex(MAXAMOUNT));
        loanRemind = cursor.getInt(cursor.getColumnIndex(LOANREMIND));
        autoInvest = cursor.getInt(cursor.getColumnIndex(AUTOINVEST));
        upgradeGift = cursor.getInt(cursor.getColumnIndex(UPGRADEGIFT));
        withdrawFree = cursor.getInt(cursor.getColumnIndex(WITHDRAWFREE));
        supremacyGift = cursor.getInt(cursor.getColumnIndex(SUPERMACYGIFT));
        // consumePoint is read after the flags here, but the order of reads has no effect, since
        // each column is looked up by name.
        consumePoint = cursor.getInt(cursor.getColumnIndex(CONSUMEPOINT));
        refereeRegistedPoint = cursor.getInt(cursor.getColumnIndex(REFREREEREGISTEDPOINT));
        userRegistedPoint = cursor.getInt(cursor.getColumnIndex(USERREGISTEDPOINT));
        refereeInvestedPoint = cursor.getInt(cursor.getColumnIndex(REFREREEINVESTEDPOINT));
        userInvestedPoint = cursor.getInt(cursor.getColumnIndex(USERINVESTEDPOINT));
    }
    

    /**
     * Writes every column that the Cursor constructor reads, under the same keys, so a row written
     * from these values can be read back by that constructor.
     */
    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(USERID, userId);
        cv.put(INVESTPOINT, investPoint);
        cv.put(REFERPOINT, referPoint);
        cv.put(TIMECREATED, timeCreated);
        cv.put(TIMELASTUPDATED, timeLastUpdated);
        cv.put(CODECATEGORYID, codeCategoryId);
        cv.put(CONSUMEPOINT, consumePoint);
        cv.put(NAME, name);
        cv.put(CODE, code);
        cv.put(CODETYPE, codeType);
        cv.put(MINPOINT, minPoint);
        cv.put(MAXPOINT, maxPoint);
        cv.put(BIRTHDAYGIFT, birthDayGift);
        cv.put(CUSTOMERSERVICE, customerService);
        cv.put(ENTRUSTEDBID, entrustedBid);
        cv.put(VIPBID, vipBid);
        cv.put(NEWERGIFT, newerGift);
        cv.put(IGNORELIMIT, ignoreLimit);
        cv.put(MAXAMOUNT, maxAmount);
        cv.put(LOANREMIND, loanRemind);
        cv.put(AUTOINVEST, autoInvest);
        cv.put(UPGRADEGIFT, upgradeGift);
        cv.put(WITHDRAWFREE, withdrawFree);
        cv.put(SUPERMACYGIFT, supremacyGift);
        cv.put(REFREREEREGISTEDPOINT, refereeRegistedPoint);
        cv.put(USERREGISTEDPOINT, userRegistedPoint);
        cv.put(REFREREEINVESTEDPOINT, refereeInvestedPoint);
        cv.put(USERINVESTEDPOINT, userInvestedPoint);

        return cv.get();
    }

    /**
     * Null checks go level by level. A null point sets every field to a default. A non-null point
     * copies its own fields, then copies the category fields only when codeCategory is non-null.
     * Within the category, the reward and function groups each fall back to defaults when their
     * object is null. The container itself must be non-null, since only its point is checked.
     */
    public UserPointContainerModel(UserPointContainer upContainer) {
        // For example, a container whose point is null yields DEFAULT_STR_VALUE strings,
        // DEFAULT_NUMBER_VALUE numbers and DEFAULT_BOOLEAN_VALUE flags, and nothing else is read
        // from the container.
        if (upContainer.point == null) {
            userId = DEFAULT_STR_VALUE;
            investPoint = DEFAULT_NUMBER_VALUE;
            referPoint = DEFAULT_NUMBER_VALUE;
            timeCreated = DEFAULT_NUMBER_VALUE;
            timeLastUpdated = DEFAULT_NUMBER_VALUE;
            consumePoint = DEFAULT_NUMBER_VALUE;
            codeCategoryId = DEFAULT_STR_VALUE;
            name = DEFAULT_STR_VALUE;
            code = DEFAULT_STR_VALUE;
            codeType = DEFAULT_STR_VALUE;
            minPoint = DEFAULT_NUMBER_VALUE;
            maxPoint = DEFAULT_NUMBER_VALUE;
            birthDayGift = DEFAULT_BOOLEAN_VALUE;
            customerService = DEFAULT_BOOLEAN_VALUE;
            entrustedBid = DEFAULT_BOOLEAN_VALUE;
            vipBid = DEFAULT_BOOLEAN_VALUE;
            newerGift = DEFAULT_BOOLEAN_VALUE;
            ignoreLimit = DEFAULT_BOOLEAN_VALUE;
            maxAmount = DEFAULT_NUMBER_VALUE;
            loanRemind = DEFAULT_BOOLEAN_VALUE;
            autoInvest = DEFAULT_BOOLEAN_VALUE;
            upgradeGift = DEFAULT_BOOLEAN_VALUE;
            withdrawFree = DEFAULT_BOOLEAN_VALUE;
            supremacyGift = DEFAULT_BOOLEAN_VALUE;
            refereeRegistedPoint = DEFAULT_NUMBER_VALUE;
            userRegistedPoint = DEFAULT_NUMBER_VALUE;
            refereeInvestedPoint = DEFAULT_NUMBER_VALUE;
            userInvestedPoint = DEFAULT_NUMBER_VALUE;
        } else {
            // Once point is known to be non-null, its own fields are copied without further
            // checks; only the deeper objects are null-checked.
            userId = upContainer.point.userId;
            investPoint = upContainer.point.investPoint;
            referPoint = upContainer.point.referPoint;
            timeCreated = upContainer.point.timeCreated;
            timeLastUpdated = upContainer.point.timeLastUpdated;
            consumePoint = upContainer.point.consumePoint;

            // When codeCategory is null, none of the category, function or reward fields are
            // assigned here, so they keep Java defaults (null strings, 0 ints) instead of the
            // DEFAULT_* constants.
            if (upContainer.point.codeCategory != null) {
                codeCategoryId = upContainer.point.codeCategory.id;
                name = upContainer.point.codeCategory.name;
                code = upContainer.point.codeCategory.code;
                codeType = upContainer.point.codeCategory.codeType;
                minPoint = upContainer.point.codeCategory.minPoint;
                maxPoint = upContainer.point.codeCategory.maxPoint;

                // The reward and function groups are checked independently, so a category may
                // carry one without the other and each side is filled on its own.
                if (upContainer.point.codeCategory.codeActiveReward == null) {
                    refereeRegistedPoint = DEFAULT_NUMBER_VALUE;
                    userRegistedPoint = DEFAULT_NUMBER_VALUE;
                    refereeInvestedPoint = DEFAULT_NUMBER_VALUE;
                    userInvestedPoint = DEFAULT_NUMBER_VALUE;
                } else {
                    refereeRegistedPoint = upContainer.point.codeCategory.codeActiveReward.refereeRegistedPoint;
                    userRegistedPoint = upContainer.point.codeCategory.codeActiveReward.userRegistedPoint;
                    refereeInvestedPoint = upContainer.point.codeCategory.codeActiveReward.refereeInvestedPoint;
                    userInvestedPoint = upContainer.point.codeCategory.codeActiveReward.userInvestedPoint;
                }

                if (upContainer.point.codeCategory.codeFunction == null) {
                    birthDayGift = DEFAULT_BOOLEAN_VALUE;
                    customerService = DEFAULT_BOOLEAN_VALUE;
                    entrustedBid = DEFAULT_BOOLEAN_VALUE;
                    vipBid = DEFAULT_BOOLEAN_VALUE;
                    newerGift = DEFAULT_BOOLEAN_VALUE;
                    ignoreLimit = DEFAULT_BOOLEAN_VALUE;
                    maxAmount = DEFAULT_NUMBER_VALUE;
                    loanRemind = DEFAULT_BOOLEAN_VALUE;
                    autoInvest = DEFAULT_BOOLEAN_VALUE;
                    upgradeGift = DEFAULT_BOOLEAN_VALUE;
                    withdrawFree = DEFAULT_BOOLEAN_VALUE;
                    supremacyGift = DEFAULT_BOOLEAN_VALUE;
                } else {
                    // Boolean to int: true stores 1 and false stores 0. For example, a
                    // CodeFunction with only vipBid true gives vipBid 1 and the other ten flags 0,
                    // while maxAmount is copied as its number.
                    birthDayGift = upContainer.point.codeCategory.codeFunction.birthDayGift ? 1 : 0;
                    customerService = upContainer.point.codeCategory.codeFunction.customerService ? 1 : 0;
                    entrustedBid = upContainer.point.codeCategory.codeFunction.entrustedBid ? 1 : 0;
                    vipBid = upContainer.point.codeCategory.codeFunction.vipBid ? 1 : 0;
                    newerGift = upContainer.point.codeCategory.codeFunction.newerGift ? 1 : 0;
                    ignoreLimit = upContainer.point.codeCategory.codeFunction.ignoreLimit ? 1 : 0;
                    maxAmount = upContainer.point.codeCategory.codeFunction.maxAmount;
                    loanRemind = upContainer.point.codeCategory.codeFunction.loanRemind ? 1 : 0;
                    autoInvest = upContainer.point.codeCategory.codeFunction.autoInvest ? 1 : 0;
                    upgradeGift = upContainer.point.codeCategory.codeFunction.upgradeGift ? 1 : 0;
                    withdrawFree = upContainer.point.codeCategory.codeFunction.withdrawFree ? 1 : 0;
                    supremacyGift = upContainer.point.codeCategory.codeFunction.supremacyGift ? 1 : 0;
                }

            }
        }
    }

    /**
     * Builds a fresh UserPointContainer on each call, with point, codeCategory, codeFunction and
     * codeActiveReward all newly created. Callers never get a null branch, even when the row came
     * from a container that had one; such branches come back filled with whatever default values
     * were stored.
     */
    public UserPointContainer toUserPointContainerModel() {
        UserPointContainer upContainer = new UserPointContainer();
        upContainer.point = new UserPoint();

        upContainer.point.userId = userId;
        upContainer.point.investPoint = investPoint;
        upContainer.point.referPoint = referPoint;
        upContainer.point.timeCreated = timeCreated;
        upContainer.point.timeLastUpdated = timeLastUpdated;
        upContainer.point.consumePoint = consumePoint;

        upContainer.point.codeCategory = new CodeCategory();
        upContainer.point.codeCategory.id = codeCategoryId;
        upContainer.point.codeCategory.name = name;
        upContainer.point.codeCategory.code = code;
        upContainer.point.codeCategory.codeType = codeType;
        upContainer.point.codeCategory.minPoint = minPoint;
        upContainer.point.codeCategory.maxPoint = maxPoint;
        upContainer.point.codeCategory.codeFunction = new CodeFunction();
        // A flag reads true only when it equals exactly 1, so a stored DEFAULT_BOOLEAN_VALUE reads
        // back as true only if that constant is 1.
        upContainer.point.codeCategory.codeFunction.birthDayGift = birthDayGift == 1;
        upContainer.point.codeCategory.codeFunction.customerService = customerService == 1;
        upContainer.point.codeCategory.codeFunction.entrustedBid = entrustedBid == 1;
        upContainer.point.codeCategory.codeFunction.vipBid = vipBid == 1;
        upContainer.point.codeCategory.codeFunction.newerGift = newerGift == 1;
        upContainer.point.codeCategory.codeFunction.ignoreLimit = ignoreLimit == 1;
        // maxAmount is copied as a number, matching how the container constructor stored it.
        upContainer.point.codeCategory.codeFunction.maxAmount = maxAmount;
        upContainer.point.codeCategory.codeFunction.loanRemind = loanRemind == 1;
        upContainer.point.codeCategory.codeFunction.autoInvest = autoInvest == 1;
        upContainer.point.codeCategory.codeFunction.upgradeGift = upgradeGift == 1;
        upContainer.point.codeCategory.codeFunction.withdrawFree = withdrawFree == 1;
        upContainer.point.codeCategory.codeFunction.supremacyGift = supremacyGift == 1;
        // Reward counts are copied straight across with no conversion.
        upContainer.point.codeCategory.codeActiveReward = new CodeActiveReward();
        upContainer.point.codeCategory.codeActiveReward.refereeRegistedPoint = refereeRegistedPoint;
        upContainer.point.codeCategory.codeActiveReward.userRegistedPoint = userRegistedPoint;
        upContainer.point.codeCategory.codeActiveReward.refereeInvestedPoint = refereeInvestedPoint;
        upContainer.point.codeCategory.codeActiveReward.userInvestedPoint = userInvestedPoint;

        return upContainer;
    }
}
