/*
 * Holds the investigation payload as six section objects, one per page, each a flat set of String
 * properties with an accessor pair. fastjson builds the tree by matching JSON keys to setter
 * names, so a key and its property must share the same spelling. A section absent from the JSON
 * leaves its field null, and a missing key leaves its property null. Nothing here validates or
 * converts a value: numbers, flags and free text all arrive and leave as the text given.
 */
package com.lanmezo.user.model;

/**
 * Payload of a pre_underwriting_investigation task, parsed by fastjson. Each page of the task puts its
 * getData() map under one key and reads its part back in setJson. Every value is a String.
 * Written in Java so that Kotlin callers can use both forms: properties (generalMatters?.isBeHonest,
 * through getIsBeHonest()) and the accessor calls the health page makes (getClaimsAmount(), isSick()).
 */
public class NonCarCasePayloadBean {

    /**
     * Filled from the top-level key generalMatters through setGeneralMatters and null until then,
     * so every read of a section must allow for null.
     */
    private GeneralMatters generalMatters;
    /**
     * The JSON key must be spelled insureExperienced exactly; a key spelled differently is not
     * mapped, and this field stays null.
     */
    private InsureExperienced insureExperienced;
    /**
     * With 67 fields, propertyState is the widest section; like the others it exists only when its
     * key is present or a setter has been called.
     */
    private PropertyState propertyState;
    /**
     * professionalState and propertyState both carry keys named cause, sources, surveyMethod,
     * nameAndContactDetails and workingConditions; each value lives in its own object, so filling
     * one never changes the other.
     */
    private ProfessionalState professionalState;
    /**
     * hobbyHabit has its own other, sources, surveyMethod and nameAndContactDetails keys, separate
     * from keys of the same names in the other sections.
     */
    private HobbyHabit hobbyHabit;
    /**
     * healthState is the only section whose three is-named flags use isX() accessors rather than
     * getIsX().
     */
    private HealthState healthState;

    /**
     * Returns the stored section object itself, not a copy, so a caller that sets a field on it
     * changes this payload.
     */
    public GeneralMatters getGeneralMatters() { return generalMatters; }
    /**
     * Replaces the whole section; passing null discards every value it held.
     */
    public void setGeneralMatters(GeneralMatters generalMatters) { this.generalMatters = generalMatters; }
    public InsureExperienced getInsureExperienced() { return insureExperienced; }
    public void setInsureExperienced(InsureExperienced insureExperienced) { this.insureExperienced = insureExperienced; }
    public PropertyState getPropertyState() { return propertyState; }
    public void setPropertyState(PropertyState propertyState) { this.propertyState = propertyState; }
    public ProfessionalState getProfessionalState() { return professionalState; }
    public void setProfessionalState(ProfessionalState professionalState) { this.professionalState = professionalState; }
    public HobbyHabit getHobbyHabit() { return hobbyHabit; }
    public void setHobbyHabit(HobbyHabit hobbyHabit) { this.hobbyHabit = hobbyHabit; }
    /**
     * Kotlin sees this getter as the healthState property; it stays null until the health section
     * has been parsed or set.
     */
    public HealthState getHealthState() { return healthState; }
    public void setHealthState(HealthState healthState) { this.healthState = healthState; }

    /** 一般事项 (NCDateOfAdmissionFragment) */
    public static class GeneralMatters {
        /**
         * Every field in this section is a String, so flags, measurements and free text share one
         * type, and none has a default other than null.
         */
        private String additionalNotes;
        private String articleDegreeOfUnderstanding;
        /**
         * bodyWeight and height are kept as text: "65" is stored and returned as "65", and any
         * arithmetic must parse it first; Integer.parseInt throws NumberFormatException on a blank
         * value.
         */
        private String bodyWeight;
        /**
         * cause and designatedCause are two independent keys; setting one leaves the other
         * untouched, and cause here is apart from cause in propertyState and professionalState.
         */
        private String cause;
        private String designatedCause;
        private String detailedDescription;
        private String elaborateOnWhy;
        private String generalCondition;
        /**
         * The have-prefixed flags hold whatever text was stored; nothing here maps them to true or
         * false.
         */
        private String havePsychiatricAbnormalities;
        /**
         * haveResidualDisease and residualDiseaseDegree are not linked in code: a degree can be
         * present while the flag is null, or the reverse.
         */
        private String haveResidualDisease;
        private String height;
        /**
         * The is-prefixed fields keep that prefix in the JSON key; fastjson matches the key
         * isAutographed through setIsAutographed.
         */
        private String isAutographed;
        private String isBeHonest;
        private String isConsentToBeneficiaryDesignation;
        private String isMattersOfInsuranceSecrecy;
        /**
         * nameAndContactDetails, sources and surveyMethod form a trio that appears unprefixed in
         * four of the six sections; each copy is a separate value tied to its own section.
         */
        private String nameAndContactDetails;
        /**
         * Stored as free text; no list of allowed values is checked here.
         */
        private String purposeOfInvestment;
        private String residualDiseaseDegree;
        private String sources;
        private String surveyMethod;

        /**
         * The accessors below do no trimming or defaulting: a missing key gives null, an empty
         * JSON string gives "", and a caller treating both as blank must test for both.
         */
        public String getAdditionalNotes() { return additionalNotes; }
        public void setAdditionalNotes(String additionalNotes) { this.additionalNotes = additionalNotes; }
        public String getArticleDegreeOfUnderstanding() { return articleDegreeOfUnderstanding; }
        public void setArticleDegreeOfUnderstanding(String articleDegreeOfUnderstanding) { this.articleDegreeOfUnderstanding = articleDegreeOfUnderstanding; }
        public String getBodyWeight() { return bodyWeight; }
        public void setBodyWeight(String bodyWeight) { this.bodyWeight = bodyWeight; }
        public String getCause() { return cause; }
        public void setCause(String cause) { this.cause = cause; }
        public String getDesignatedCause() { return designatedCause; }
        public void setDesignatedCause(String designatedCause) { this.designatedCause = designatedCause; }
        public String getDetailedDescription() { return detailedDescription; }
        public void setDetailedDescription(String detailedDescription) { this.detailedDescription = detailedDescription; }
        public String getElaborateOnWhy() { return elaborateOnWhy; }
        public void setElaborateOnWhy(String elaborateOnWhy) { this.elaborateOnWhy = elaborateOnWhy; }
        public String getGeneralCondition() { return generalCondition; }
        public void setGeneralCondition(String generalCondition) { this.generalCondition = generalCondition; }
        public String getHavePsychiatricAbnormalities() { return havePsychiatricAbnormalities; }
        public void setHavePsychiatricAbnormalities(String havePsychiatricAbnormalities) { this.havePsychiatricAbnormalities = havePsychiatricAbnormalities; }
        public String getHaveResidualDisease() { return haveResidualDisease; }
        public void setHaveResidualDisease(String haveResidualDisease) { this.haveResidualDisease = haveResidualDisease; }
        public String getHeight() { return height; }
        public void setHeight(String height) { this.height = height; }
        public String getIsAutographed() { return isAutographed; }
        public void setIsAutographed(String isAutographed) { this.isAutographed = isAutographed; }
        public String getIsBeHonest() { return isBeHonest; }
        public void setIsBeHonest(String isBeHonest) { this.isBeHonest = isBeHonest; }
        public String getIsConsentToBeneficiaryDesignation() { return isConsentToBeneficiaryDesignation; }
        public void setIsConsentToBeneficiaryDesignation(String isConsentToBeneficiaryDesignation) { this.isConsentToBeneficiaryDesignation = isConsentToBeneficiaryDesignation; }
        public String getIsMattersOfInsuranceSecrecy() { return isMattersOfInsuranceSecrecy; }
        public void setIsMattersOfInsuranceSecrecy(String isMattersOfInsuranceSecrecy) { this.isMattersOfInsuranceSecrecy = isMattersOfInsuranceSecrecy; }
        public String getNameAndContactDetails() { return nameAndContactDetails; }
        public void setNameAndContactDetails(String nameAndContactDetails) { this.nameAndContactDetails = nameAndContactDetails; }
        public String getPurposeOfInvestment() { return purposeOfInvestment; }
        public void setPurposeOfInvestment(String purposeOfInvestment) { this.purposeOfInvestment = purposeOfInvestment; }
        public String getResidualDiseaseDegree() { return residualDiseaseDegree; }
        public void setResidualDiseaseDegree(String residualDiseaseDegree) { this.residualDiseaseDegree = residualDiseaseDegree; }
        public String getSources() { return sources; }
        public void setSources(String sources) { this.sources = sources; }
        public String getSurveyMethod() { return surveyMethod; }
        public void setSurveyMethod(String surveyMethod) { this.surveyMethod = surveyMethod; }
    }

    /** 投保经历 (NCInsuranceExperienceFragment) */
    public static class InsureExperienced {
        /**
         * This section has surveyMethod but no sources or nameAndContactDetails; keys with those
         * names in this object's JSON are not mapped to any field.
         */
        private String conditionsOfPastAcceptance;
        /**
         * detailedDescription and insuredDetailedDescription are separate keys; neither falls back
         * to the other when empty.
         */
        private String detailedDescription;
        private String havePolicyLapses;
        private String insuranceCompanyName;
        private String insuredDetailedDescription;
        /**
         * isContinuouslyInsured, isHistoryOfDeniedInsurance and isMultipleAreInsured are Strings,
         * not booleans, so Kotlin callers compare them as text.
         */
        private String isContinuouslyInsured;
        private String isHistoryOfDeniedInsurance;
        private String isMultipleAreInsured;
        /**
         * reasonForInvalidation and reasonForRejection are independent free-text keys; nothing
         * here requires either one.
         */
        private String reasonForInvalidation;
        private String reasonForRejection;
        /**
         * sumInsuredOneYearAgo and sumInsuredWithinOneYear are kept as text, so "100000" and
         * "50000" add up to 150000 only after a caller parses both; concatenating them instead
         * would give "10000050000".
         */
        private String sumInsuredOneYearAgo;
        private String sumInsuredWithinOneYear;
        private String surveyMethod;

        /**
         * Plain field reads with nothing cached or derived, so a setter call is seen by the very
         * next get.
         */
        public String getConditionsOfPastAcceptance() { return conditionsOfPastAcceptance; }
        public void setConditionsOfPastAcceptance(String conditionsOfPastAcceptance) { this.conditionsOfPastAcceptance = conditionsOfPastAcceptance; }
        public String getDetailedDescription() { return detailedDescription; }
        public void setDetailedDescription(String detailedDescription) { this.detailedDescription = detailedDescription; }
        public String getHavePolicyLapses() { return havePolicyLapses; }
        public void setHavePolicyLapses(String havePolicyLapses) { this.havePolicyLapses = havePolicyLapses; }
        public String getInsuranceCompanyName() { return insuranceCompanyName; }
        public void setInsuranceCompanyName(String insuranceCompanyName) { this.insuranceCompanyName = insuranceCompanyName; }
        public String getInsuredDetailedDescription() { return insuredDetailedDescription; }
        public void setInsuredDetailedDescription(String insuredDetailedDescription) { this.insuredDetailedDescription = insuredDetailedDescription; }
        public String getIsContinuouslyInsured() { return isContinuouslyInsured; }
        public void setIsContinuouslyInsured(String isContinuouslyInsured) { this.isContinuouslyInsured = isContinuouslyInsured; }
        public String getIsHistoryOfDeniedInsurance() { return isHistoryOfDeniedInsurance; }
        public void setIsHistoryOfDeniedInsurance(String isHistoryOfDeniedInsurance) { this.isHistoryOfDeniedInsurance = isHistoryOfDeniedInsurance; }
        public String getIsMultipleAreInsured() { return isMultipleAreInsured; }
        public void setIsMultipleAreInsured(String isMultipleAreInsured) { this.isMultipleAreInsured = isMultipleAreInsured; }
        public String getReasonForInvalidation() { return reasonForInvalidation; }
        public void setReasonForInvalidation(String reasonForInvalidation) { this.reasonForInvalidation = reasonForInvalidation; }
        public String getReasonForRejection() { return reasonForRejection; }
        public void setReasonForRejection(String reasonForRejection) { this.reasonForRejection = reasonForRejection; }
        public String getSumInsuredOneYearAgo() { return sumInsuredOneYearAgo; }
        public void setSumInsuredOneYearAgo(String sumInsuredOneYearAgo) { this.sumInsuredOneYearAgo = sumInsuredOneYearAgo; }
        public String getSumInsuredWithinOneYear() { return sumInsuredWithinOneYear; }
        public void setSumInsuredWithinOneYear(String sumInsuredWithinOneYear) { this.sumInsuredWithinOneYear = sumInsuredWithinOneYear; }
        public String getSurveyMethod() { return surveyMethod; }
        public void setSurveyMethod(String surveyMethod) { this.surveyMethod = surveyMethod; }
    }

    /** 个人/家庭财产状况 (NCAssetStatusFragment) */
    public static class PropertyState {
        /**
         * Keys follow the field names exactly, digits included, as in incomeFromSalary50Percent.
         */
        private String averageMonthlyExpenditure;
        /**
         * averageSalary and averageSpouseSalary are separate text amounts; no household total is
         * derived here.
         */
        private String averageSalary;
        private String averageSpouseSalary;
        private String basicLivingExpenses;
        /**
         * The car figures (carExpenses, carLoanTerm, monthlyCarLoanRepayment) are separate keys
         * from loanTerm and monthlyRepayment and from the otherLoan pair.
         */
        private String carExpenses;
        private String carLoanTerm;
        private String cause;
        /**
         * childrenNum, childrenOverEighteen and childrenUnderEighteen are not cross-checked: "3",
         * "1" and "1" are stored as given even though 1 plus 1 is not 3.
         */
        private String childrenNum;
        private String childrenOverEighteen;
        private String childrenUnderEighteen;
        /**
         * Property is split by ownership: combinationArea and combinationProperty, myOwnArea and
         * myOwnProperty, and parentalProperty, which has no area key; each kind has its own
         * isXLoanPurchase flag.
         */
        private String combinationArea;
        private String combinationProperty;
        /**
         * commissionerNum is stored independently of hasCommissioner; a count can be present while
         * the flag is empty.
         */
        private String commissionerNum;
        private String entertainmentAndConsumptionExpenses;
        private String fixedAsset;
        private String hasChildren;
        private String hasCommissioner;
        private String haveOwnProperty;
        /**
         * Seven income kinds come in pairs, incomeFromX and incomeFromX50Percent: bank interest,
         * enterprise profit, inheritance, investment, property lease, salary, and stock and bond.
         * incomeFromOther has no 50Percent partner.
         */
        private String incomeFromBankInterest;
        /**
         * The 50Percent value is its own key, not computed from incomeFromBankInterest: storing
         * "1000" in one leaves the other as it was.
         */
        private String incomeFromBankInterest50Percent;
        private String incomeFromEnterpriseProfit;
        private String incomeFromEnterpriseProfit50Percent;
        private String incomeFromInheritance;
        private String incomeFromInheritance50Percent;
        private String incomeFromInvestment;
        private String incomeFromInvestment50Percent;
        private String incomeFromOther;
        private String incomeFromPropertyLease;
        private String incomeFromPropertyLease50Percent;
        private String incomeFromSalary;
        private String incomeFromSalary50Percent;
        private String incomeFromStockAndBond;
        private String incomeFromStockAndBond50Percent;
        /**
         * incomeNameAndContactDetails, incomeSources and incomeSurveyMethod are a second trio for
         * the income part, separate from nameAndContactDetails, sources and surveyMethod in this
         * same section.
         */
        private String incomeNameAndContactDetails;
        private String incomeSources;
        private String incomeSurveyMethod;
        private String industry;
        private String isCombinationLoanPurchase;
        private String isLiveLocallyForALongTime;
        private String isMyOwnLoanPurchase;
        private String isParentalLoanPurchase;
        private String isProvideProof;
        private String isStable;
        /**
         * jobType, industry, workingStatus and workingConditions are independent keys;
         * workingConditions here is separate from the key of the same name in professionalState.
         */
        private String jobType;
        private String lease;
        private String loanTerm;
        private String model;
        private String monthlyCarLoanRepayment;
        private String monthlyRepayment;
        private String myOwnArea;
        private String myOwnProperty;
        private String nameAndContactDetails;
        /**
         * nationality and nationalityOfTheExpatriate are two keys; neither is copied into the
         * other.
         */
        private String nationality;
        private String nationalityOfTheExpatriate;
        private String other;
        /**
         * otherLoanRepayment and otherLoanTerm form their own pair, apart from the car and house
         * loan figures.
         */
        private String otherLoanRepayment;
        private String otherLoanTerm;
        private String parentalProperty;
        /**
         * purchaseTime and totalPurchasePrice are stored in whatever format was written; nothing
         * here parses a date or a price.
         */
        private String purchaseTime;
        /**
         * rent and lease are separate keys, and both are separate from incomeFromPropertyLease.
         */
        private String rent;
        private String sources;
        private String spouseHasJob;
        private String surveyMethod;
        private String totalPurchasePrice;
        /**
         * vehiclesNum is a count kept as text, so "2" is returned as the string "2".
         */
        private String vehiclesNum;
        private String workingConditions;
        private String workingStatus;

        /**
         * Each getter returns its field unchanged; a caller that needs a number or a flag converts
         * the text itself.
         */
        public String getAverageMonthlyExpenditure() { return averageMonthlyExpenditure; }
        public void setAverageMonthlyExpenditure(String averageMonthlyExpenditure) { this.averageMonthlyExpenditure = averageMonthlyExpenditure; }
        public String getAverageSalary() { return averageSalary; }
        public void setAverageSalary(String averageSalary) { this.averageSalary = averageSalary; }
        public String getAverageSpouseSalary() { return averageSpouseSalary; }
        public void setAverageSpouseSalary(String averageSpouseSalary) { this.averageSpouseSalary = averageSpouseSalary; }
        public String getBasicLivingExpenses() { return basicLivingExpenses; }
        public void setBasicLivingExpenses(String basicLivingExpenses) { this.basicLivingExpenses = basicLivingExpenses; }
        public String getCarExpenses() { return carExpenses; }
        public void setCarExpenses(String carExpenses) { this.carExpenses = carExpenses; }
        public String getCarLoanTerm() { return carLoanTerm; }
        public void setCarLoanTerm(String carLoanTerm) { this.carLoanTerm = carLoanTerm; }
        public String getCause() { return cause; }
        public void setCause(String cause) { this.cause = cause; }
        public String getChildrenNum() { return childrenNum; }
        public void setChildrenNum(String childrenNum) { this.childrenNum = childrenNum; }
        public String getChildrenOverEighteen() { return childrenOverEighteen; }
        public void setChildrenOverEighteen(String childrenOverEighteen) { this.childrenOverEighteen = childrenOverEighteen; }
        public String getChildrenUnderEighteen() { return childrenUnderEighteen; }
        public void setChildrenUnderEighteen(String childrenUnderEighteen) { this.childrenUnderEighteen = childrenUnderEighteen; }
        public String getCombinationArea() { return combinationArea; }
        public void setCombinationArea(String combinationArea) { this.combinationArea = combinationArea; }
        public String getCombinationProperty() { return combinationProperty; }
        public void setCombinationProperty(String combinationProperty) { this.combinationProperty = combinationProperty; }
        public String getCommissionerNum() { return commissionerNum; }
        public void setCommissionerNum(String commissionerNum) { this.commissionerNum = commissionerNum; }
        public String getEntertainmentAndConsumptionExpenses() { return entertainmentAndConsumptionExpenses; }
        public void setEntertainmentAndConsumptionExpenses(String entertainmentAndConsumptionExpenses) { this.entertainmentAndConsumptionExpenses = entertainmentAndConsumptionExpenses; }
        public String getFixedAsset() { return fixedAsset; }
        public void setFixedAsset(String fixedAsset) { this.fixedAsset = fixedAsset; }
        public String getHasChildren() { return hasChildren; }
        public void setHasChildren(String hasChildren) { this.hasChildren = hasChildren; }
        public String getHasCommissioner() { return hasCommissioner; }
        public void setHasCommissioner(String hasCommissioner) { this.hasCommissioner = hasCommissioner; }
        public String getHaveOwnProperty() { return haveOwnProperty; }
        public void setHaveOwnProperty(String haveOwnProperty) { this.haveOwnProperty = haveOwnProperty; }
        public String getIncomeFromBankInterest() { return incomeFromBankInterest; }
        public void setIncomeFromBankInterest(String incomeFromBankInterest) { this.incomeFromBankInterest = incomeFromBankInterest; }
        /**
         * Kotlin reads this getter as the property incomeFromBankInterest50Percent, digits kept.
         */
        public String getIncomeFromBankInterest50Percent() { return incomeFromBankInterest50Percent; }
        public void setIncomeFromBankInterest50Percent(String incomeFromBankInterest50Percent) { this.incomeFromBankInterest50Percent = incomeFromBankInterest50Percent; }
        public String getIncomeFromEnterpriseProfit() { return incomeFromEnterpriseProfit; }
        public void setIncomeFromEnterpriseProfit(String incomeFromEnterpriseProfit) { this.incomeFromEnterpriseProfit = incomeFromEnterpriseProfit; }
        public String getIncomeFromEnterpriseProfit50Percent() { return incomeFromEnterpriseProfit50Percent; }
        public void setIncomeFromEnterpriseProfit50Percent(String incomeFromEnterpriseProfit50Percent) { this.incomeFromEnterpriseProfit50Percent = incomeFromEnterpriseProfit50Percent; }
        public String getIncomeFromInheritance() { return incomeFromInheritance; }
        public void setIncomeFromInheritance(String incomeFromInheritance) { this.incomeFromInheritance = incomeFromInheritance; }
        public String getIncomeFromInheritance50Percent() { return incomeFromInheritance50Percent; }
        public void setIncomeFromInheritance50Percent(String incomeFromInheritance50Percent) { this.incomeFromInheritance50Percent = incomeFromInheritance50Percent; }
        public String getIncomeFromInvestment() { return incomeFromInvestment; }
        public void setIncomeFromInvestment(String incomeFromInvestment) { this.incomeFromInvestment = incomeFromInvestment; }
        public String getIncomeFromInvestment50Percent() { return incomeFromInvestment50Percent; }
        public void setIncomeFromInvestment50Percent(String incomeFromInvestment50Percent) { this.incomeFromInvestment50Percent = incomeFromInvestment50Percent; }
        public String getIncomeFromOther() { return incomeFromOther; }
        public void setIncomeFromOther(String incomeFromOther) { this.incomeFromOther = incomeFromOther; }
        public String getIncomeFromPropertyLease() { return incomeFromPropertyLease; }
        public void setIncomeFromPropertyLease(String incomeFromPropertyLease) { this.incomeFromPropertyLease = incomeFromPropertyLease; }
        public String getIncomeFromPropertyLease50Percent() { return incomeFromPropertyLease50Percent; }
        public void setIncomeFromPropertyLease50Percent(String incomeFromPropertyLease50Percent) { this.incomeFromPropertyLease50Percent = incomeFromPropertyLease50Percent; }
        public String getIncomeFromSalary() { return incomeFromSalary; }
        public void setIncomeFromSalary(String incomeFromSalary) { this.incomeFromSalary = incomeFromSalary; }
        public String getIncomeFromSalary50Percent() { return incomeFromSalary50Percent; }
        public void setIncomeFromSalary50Percent(String incomeFromSalary50Percent) { this.incomeFromSalary50Percent = incomeFromSalary50Percent; }
        public String getIncomeFromStockAndBond() { return incomeFromStockAndBond; }
        public void setIncomeFromStockAndBond(String incomeFromStockAndBond) { this.incomeFromStockAndBond = incomeFromStockAndBond; }
        public String getIncomeFromStockAndBond50Percent() { return incomeFromStockAndBond50Percent; }
        public void setIncomeFromStockAndBond50Percent(String incomeFromStockAndBond50Percent) { this.incomeFromStockAndBond50Percent = incomeFromStockAndBond50Percent; }
        public String getIncomeNameAndContactDetails() { return incomeNameAndContactDetails; }
        public void setIncomeNameAndContactDetails(String incomeNameAndContactDetails) { this.incomeNameAndContactDetails = incomeNameAndContactDetails; }
        public String getIncomeSources() { return incomeSources; }
        public void setIncomeSources(String incomeSources) { this.incomeSources = incomeSources; }
        public String getIncomeSurveyMethod() { return incomeSurveyMethod; }
        public void setIncomeSurveyMethod(String incomeSurveyMethod) { this.incomeSurveyMethod = incomeSurveyMethod; }
        public String getIndustry() { return industry; }
        public void setIndustry(String industry) { this.industry = industry; }
        /**
         * Kotlin reads getIsCombinationLoanPurchase as the property isCombinationLoanPurchase; it
         * holds text, so a check must compare strings rather than test a boolean.
         */
        public String getIsCombinationLoanPurchase() { return isCombinationLoanPurchase; }
        public void setIsCombinationLoanPurchase(String isCombinationLoanPurchase) { this.isCombinationLoanPurchase = isCombinationLoanPurchase; }
        public String getIsLiveLocallyForALongTime() { return isLiveLocallyForALongTime; }
        public void setIsLiveLocallyForALongTime(String isLiveLocallyForALongTime) { this.isLiveLocallyForALongTime = isLiveLocallyForALongTime; }
        public String getIsMyOwnLoanPurchase() { return isMyOwnLoanPurchase; }
        public void setIsMyOwnLoanPurchase(String isMyOwnLoanPurchase) { this.isMyOwnLoanPurchase = isMyOwnLoanPurchase; }
        public String getIsParentalLoanPurchase() { return isParentalLoanPurchase; }
        public void setIsParentalLoanPurchase(String isParentalLoanPurchase) { this.isParentalLoanPurchase = isParentalLoanPurchase; }
        public String getIsProvideProof() { return isProvideProof; }
        public void setIsProvideProof(String isProvideProof) { this.isProvideProof = isProvideProof; }
        public String getIsStable() { return isStable; }
        public void setIsStable(String isStable) { this.isStable = isStable; }
        public String getJobType() { return jobType; }
        public void setJobType(String jobType) { this.jobType = jobType; }
        public String getLease() { return lease; }
        public void setLease(String lease) { this.lease = lease; }
        public String getLoanTerm() { return loanTerm; }
        public void setLoanTerm(String loanTerm) { this.loanTerm = loanTerm; }
        public String getModel() { return model; }
        public void setModel(String model) { this.model = model; }
        public String getMonthlyCarLoanRepayment() { return monthlyCarLoanRepayment; }
        public void setMonthlyCarLoanRepayment(String monthlyCarLoanRepayment) { this.monthlyCarLoanRepayment = monthlyCarLoanRepayment; }
        public String getMonthlyRepayment() { return monthlyRepayment; }
        public void setMonthlyRepayment(String monthlyRepayment) { this.monthlyRepayment = monthlyRepayment; }
        public String getMyOwnArea() { return myOwnArea; }
        public void setMyOwnArea(String myOwnArea) { this.myOwnArea = myOwnArea; }
        public String getMyOwnProperty() { return myOwnProperty; }
        public void setMyOwnProperty(String myOwnProperty) { this.myOwnProperty = myOwnProperty; }
        public String getNameAndContactDetails() { return nameAndContactDetails; }
        public void setNameAndContactDetails(String nameAndContactDetails) { this.nameAndContactDetails = nameAndContactDetails; }
        public String getNationality() { return nationality; }
        public void setNationality(String nationality) { this.nationality = nationality; }
        public String getNationalityOfTheExpatriate() { return nationalityOfTheExpatriate; }
        public void setNationalityOfTheExpatriate(String nationalityOfTheExpatriate) { this.nationalityOfTheExpatriate = nationalityOfTheExpatriate; }
        public String getOther() { return other; }
        public void setOther(String other) { this.other = other; }
        public String getOtherLoanRepayment() { return otherLoanRepayment; }
        public void setOtherLoanRepayment(String otherLoanRepayment) { this.otherLoanRepayment = otherLoanRepayment; }
        public String getOtherLoanTerm() { return otherLoanTerm; }
        public void setOtherLoanTerm(String otherLoanTerm) { this.otherLoanTerm = otherLoanTerm; }
        public String getParentalProperty() { return parentalProperty; }
        public void setParentalProperty(String parentalProperty) { this.parentalProperty = parentalProperty; }
        public String getPurchaseTime() { return purchaseTime; }
        public void setPurchaseTime(String purchaseTime) { this.purchaseTime = purchaseTime; }
        public String getRent() { return rent; }
        public void setRent(String rent) { this.rent = rent; }
        public String getSources() { return sources; }
        public void setSources(String sources) { this.sources = sources; }
        public String getSpouseHasJob() { return spouseHasJob; }
        public void setSpouseHasJob(String spouseHasJob) { this.spouseHasJob = spouseHasJob; }
        public String getSurveyMethod() { return surveyMethod; }
        public void setSurveyMethod(String surveyMethod) { this.surveyMethod = surveyMethod; }
        public String getTotalPurchasePrice() { return totalPurchasePrice; }
        public void setTotalPurchasePrice(String totalPurchasePrice) { this.totalPurchasePrice = totalPurchasePrice; }
        public String getVehiclesNum() { return vehiclesNum; }
        public void setVehiclesNum(String vehiclesNum) { this.vehiclesNum = vehiclesNum; }
        public String getWorkingConditions() { return workingConditions; }
        public void setWorkingConditions(String workingConditions) { this.workingConditions = workingConditions; }
        public String getWorkingStatus() { return workingStatus; }
        public void setWorkingStatus(String workingStatus) { this.workingStatus = workingStatus; }
    }

    /** 职业状况 (NCIndustrySituationFragment) */
    public static class ProfessionalState {
        /**
         * annualSalaryChange, earnings and salaryLevel are three separate text values; none is
         * derived from another.
         */
        private String annualSalaryChange;
        private String cause;
        private String changeWorkFrequency;
        /**
         * currentProfession and profession are distinct keys, and setting one does not change the
         * other.
         */
        private String currentProfession;
        private String degree;
        private String detailedDescription;
        private String earnings;
        private String establishmentTime;
        private String haveExposureToChemicals;
        /**
         * occupationalDiseaseName is independent of haveOccupationalDisease; neither is cleared
         * when the other changes.
         */
        private String haveOccupationalDisease;
        private String havePartTime;
        private String haveSafetyMeasures;
        /**
         * incomeSurveyMethod stands alone here: unlike propertyState, this section has no
         * incomeSources or incomeNameAndContactDetails.
         */
        private String incomeSurveyMethod;
        private String isWorkStable;
        /**
         * jobRiskLevel and riskLevel are both kept; no code here relates one to the other.
         */
        private String jobRiskLevel;
        private String laborRelations;
        private String nameAndContactDetails;
        private String occupationalDiseaseName;
        private String partTimeOccupationName;
        private String profession;
        private String professionalLevel;
        private String riskLevel;
        /**
         * safetyPrecautions is stored independently of haveSafetyMeasures.
         */
        private String safetyPrecautions;
        private String salaryLevel;
        private String sources;
        private String surveyMethod;
        private String workEnvironment;
        private String workIndustry;
        private String workUnitQuality;
        private String workUnitScale;
        /**
         * workingConditions has its own trio, workingConditionsNameAndContactDetails,
         * workingConditionsSources and workingConditionsSurveyMethod, next to the plain
         * nameAndContactDetails, sources and surveyMethod.
         */
        private String workingConditions;
        private String workingConditionsNameAndContactDetails;
        private String workingConditionsSources;
        private String workingConditionsSurveyMethod;
        /**
         * yearsOfWork and establishmentTime are text; "5" stays "5" until a caller parses it.
         */
        private String yearsOfWork;

        /**
         * Getters hand back the stored text unchanged, and null when the key was absent.
         */
        public String getAnnualSalaryChange() { return annualSalaryChange; }
        public void setAnnualSalaryChange(String annualSalaryChange) { this.annualSalaryChange = annualSalaryChange; }
        public String getCause() { return cause; }
        public void setCause(String cause) { this.cause = cause; }
        public String getChangeWorkFrequency() { return changeWorkFrequency; }
        public void setChangeWorkFrequency(String changeWorkFrequency) { this.changeWorkFrequency = changeWorkFrequency; }
        public String getCurrentProfession() { return currentProfession; }
        public void setCurrentProfession(String currentProfession) { this.currentProfession = currentProfession; }
        public String getDegree() { return degree; }
        public void setDegree(String degree) { this.degree = degree; }
        public String getDetailedDescription() { return detailedDescription; }
        public void setDetailedDescription(String detailedDescription) { this.detailedDescription = detailedDescription; }
        public String getEarnings() { return earnings; }
        public void setEarnings(String earnings) { this.earnings = earnings; }
        public String getEstablishmentTime() { return establishmentTime; }
        public void setEstablishmentTime(String establishmentTime) { this.establishmentTime = establishmentTime; }
        public String getHaveExposureToChemicals() { return haveExposureToChemicals; }
        public void setHaveExposureToChemicals(String haveExposureToChemicals) { this.haveExposureToChemicals = haveExposureToChemicals; }
        public String getHaveOccupationalDisease() { return haveOccupationalDisease; }
        public void setHaveOccupationalDisease(String haveOccupationalDisease) { this.haveOccupationalDisease = haveOccupationalDisease; }
        public String getHavePartTime() { return havePartTime; }
        public void setHavePartTime(String havePartTime) { this.havePartTime = havePartTime; }
        public String getHaveSafetyMeasures() { return haveSafetyMeasures; }
        public void setHaveSafetyMeasures(String haveSafetyMeasures) { this.haveSafetyMeasures = haveSafetyMeasures; }
        public String getIncomeSurveyMethod() { return incomeSurveyMethod; }
        public void setIncomeSurveyMethod(String incomeSurveyMethod) { this.incomeSurveyMethod = incomeSurveyMethod; }
        /**
         * Kotlin reads getIsWorkStable as the property isWorkStable; its value is text, not a
         * boolean.
         */
        public String getIsWorkStable() { return isWorkStable; }
        public void setIsWorkStable(String isWorkStable) { this.isWorkStable = isWorkStable; }
        public String getJobRiskLevel() { return jobRiskLevel; }
        public void setJobRiskLevel(String jobRiskLevel) { this.jobRiskLevel = jobRiskLevel; }
        public String getLaborRelations() { return laborRelations; }
        public void setLaborRelations(String laborRelations) { this.laborRelations = laborRelations; }
        public String getNameAndContactDetails() { return nameAndContactDetails; }
        public void setNameAndContactDetails(String nameAndContactDetails) { this.nameAndContactDetails = nameAndContactDetails; }
        public String getOccupationalDiseaseName() { return occupationalDiseaseName; }
        public void setOccupationalDiseaseName(String occupationalDiseaseName) { this.occupationalDiseaseName = occupationalDiseaseName; }
        public String getPartTimeOccupationName() { return partTimeOccupationName; }
        public void setPartTimeOccupationName(String partTimeOccupationName) { this.partTimeOccupationName = partTimeOccupationName; }
        public String getProfession() { return profession; }
        public void setProfession(String profession) { this.profession = profession; }
        public String getProfessionalLevel() { return professionalLevel; }
        public void setProfessionalLevel(String professionalLevel) { this.professionalLevel = professionalLevel; }
        public String getRiskLevel() { return riskLevel; }
        public void setRiskLevel(String riskLevel) { this.riskLevel = riskLevel; }
        public String getSafetyPrecautions() { return safetyPrecautions; }
        public void setSafetyPrecautions(String safetyPrecautions) { this.safetyPrecautions = safetyPrecautions; }
        public String getSalaryLevel() { return salaryLevel; }
        public void setSalaryLevel(String salaryLevel) { this.salaryLevel = salaryLevel; }
        public String getSources() { return sources; }
        public void setSources(String sources) { this.sources = sources; }
        public String getSurveyMethod() { return surveyMethod; }
        public void setSurveyMethod(String surveyMethod) { this.surveyMethod = surveyMethod; }
        public String getWorkEnvironment() { return workEnvironment; }
        public void setWorkEnvironment(String workEnvironment) { this.workEnvironment = workEnvironment; }
        public String getWorkIndustry() { return workIndustry; }
        public void setWorkIndustry(String workIndustry) { this.workIndustry = workIndustry; }
        public String getWorkUnitQuality() { return workUnitQuality; }
        public void setWorkUnitQuality(String workUnitQuality) { this.workUnitQuality = workUnitQuality; }
        public String getWorkUnitScale() { return workUnitScale; }
        public void setWorkUnitScale(String workUnitScale) { this.workUnitScale = workUnitScale; }
        public String getWorkingConditions() { return workingConditions; }
        public void setWorkingConditions(String workingConditions) { this.workingConditions = workingConditions; }
        public String getWorkingConditionsNameAndContactDetails() { return workingConditionsNameAndContactDetails; }
        public void setWorkingConditionsNameAndContactDetails(String workingConditionsNameAndContactDetails) { this.workingConditionsNameAndContactDetails = workingConditionsNameAndContactDetails; }
        public String getWorkingConditionsSources() { return workingConditionsSources; }
        public void setWorkingConditionsSources(String workingConditionsSources) { this.workingConditionsSources = workingConditionsSources; }
        public String getWorkingConditionsSurveyMethod() { return workingConditionsSurveyMethod; }
        public void setWorkingConditionsSurveyMethod(String workingConditionsSurveyMethod) { this.workingConditionsSurveyMethod = workingConditionsSurveyMethod; }
        public String getYearsOfWork() { return yearsOfWork; }
        public void setYearsOfWork(String yearsOfWork) { this.yearsOfWork = yearsOfWork; }
    }

    /** 嗜好习惯 (NCHobbyHabitFragment) */
    public static class HobbyHabit {
        /**
         * drink and smoke pair with dailyDrink and dailySmoke; an amount can be stored while its
         * flag is empty, since nothing checks the pair.
         */
        private String dailyDrink;
        private String dailySmoke;
        /**
         * Six activities carry a frequency key: diving, mountaineering, ski, skipRope, sports and
         * surf, each stored as the activity plus activityFrequency.
         */
        private String diving;
        private String divingFrequency;
        private String drink;
        /**
         * medication, shooting, substance and other pair with a Description key instead of a
         * frequency.
         */
        private String medication;
        private String medicationDescription;
        private String mountaineering;
        private String mountaineeringFrequency;
        private String nameAndContactDetails;
        private String other;
        private String otherDescription;
        /**
         * quitDrinking and quitSmoking each carry Reason and Years keys; Years is text, so "5"
         * stays "5".
         */
        private String quitDrinking;
        private String quitDrinkingReason;
        private String quitDrinkingYears;
        private String quitSmoking;
        private String quitSmokingReason;
        private String quitSmokingYears;
        private String shooting;
        private String shootingDescription;
        private String ski;
        private String skiFrequency;
        private String skipRope;
        private String skipRopeFrequency;
        private String smoke;
        private String sources;
        private String sports;
        private String sportsFrequency;
        private String substance;
        private String substanceDescription;
        private String surf;
        private String surfFrequency;
        private String surveyMethod;

        /**
         * Accessors for this section return the stored text with no defaulting; an activity and
         * its frequency are read separately.
         */
        public String getDailyDrink() { return dailyDrink; }
        public void setDailyDrink(String dailyDrink) { this.dailyDrink = dailyDrink; }
        public String getDailySmoke() { return dailySmoke; }
        public void setDailySmoke(String dailySmoke) { this.dailySmoke = dailySmoke; }
        public String getDiving() { return diving; }
        public void setDiving(String diving) { this.diving = diving; }
        public String getDivingFrequency() { return divingFrequency; }
        public void setDivingFrequency(String divingFrequency) { this.divingFrequency = divingFrequency; }
        public String getDrink() { return drink; }
        public void setDrink(String drink) { this.drink = drink; }
        public String getMedication() { return medication; }
        public void setMedication(String medication) { this.medication = medication; }
        public String getMedicationDescription() { return medicationDescription; }
        public void setMedicationDescription(String medicationDescription) { this.medicationDescription = medicationDescription; }
        public String getMountaineering() { return mountaineering; }
        public void setMountaineering(String mountaineering) { this.mountaineering = mountaineering; }
        public String getMountaineeringFrequency() { return mountaineeringFrequency; }
        public void setMountaineeringFrequency(String mountaineeringFrequency) { this.mountaineeringFrequency = mountaineeringFrequency; }
        public String getNameAndContactDetails() { return nameAndContactDetails; }
        public void setNameAndContactDetails(String nameAndContactDetails) { this.nameAndContactDetails = nameAndContactDetails; }
        public String getOther() { return other; }
        public void setOther(String other) { this.other = other; }
        public String getOtherDescription() { return otherDescription; }
        public void setOtherDescription(String otherDescription) { this.otherDescription = otherDescription; }
        public String getQuitDrinking() { return quitDrinking; }
        public void setQuitDrinking(String quitDrinking) { this.quitDrinking = quitDrinking; }
        public String getQuitDrinkingReason() { return quitDrinkingReason; }
        public void setQuitDrinkingReason(String quitDrinkingReason) { this.quitDrinkingReason = quitDrinkingReason; }
        public String getQuitDrinkingYears() { return quitDrinkingYears; }
        public void setQuitDrinkingYears(String quitDrinkingYears) { this.quitDrinkingYears = quitDrinkingYears; }
        public String getQuitSmoking() { return quitSmoking; }
        public void setQuitSmoking(String quitSmoking) { this.quitSmoking = quitSmoking; }
        public String getQuitSmokingReason() { return quitSmokingReason; }
        public void setQuitSmokingReason(String quitSmokingReason) { this.quitSmokingReason = quitSmokingReason; }
        public String getQuitSmokingYears() { return quitSmokingYears; }
        public void setQuitSmokingYears(String quitSmokingYears) { this.quitSmokingYears = quitSmokingYears; }
        public String getShooting() { return shooting; }
        public void setShooting(String shooting) { this.shooting = shooting; }
        public String getShootingDescription() { return shootingDescription; }
        public void setShootingDescription(String shootingDescription) { this.shootingDescription = shootingDescription; }
        public String getSki() { return ski; }
        public void setSki(String ski) { this.ski = ski; }
        public String getSkiFrequency() { return skiFrequency; }
        public void setSkiFrequency(String skiFrequency) { this.skiFrequency = skiFrequency; }
        /**
         * Kotlin reads getSkipRope as the property skipRope, a key distinct from ski.
         */
        public String getSkipRope() { return skipRope; }
        public void setSkipRope(String skipRope) { this.skipRope = skipRope; }
        public String getSkipRopeFrequency() { return skipRopeFrequency; }
        public void setSkipRopeFrequency(String skipRopeFrequency) { this.skipRopeFrequency = skipRopeFrequency; }
        public String getSmoke() { return smoke; }
        public void setSmoke(String smoke) { this.smoke = smoke; }
        public String getSources() { return sources; }
        public void setSources(String sources) { this.sources = sources; }
        public String getSports() { return sports; }
        public void setSports(String sports) { this.sports = sports; }
        public String getSportsFrequency() { return sportsFrequency; }
        public void setSportsFrequency(String sportsFrequency) { this.sportsFrequency = sportsFrequency; }
        public String getSubstance() { return substance; }
        public void setSubstance(String substance) { this.substance = substance; }
        public String getSubstanceDescription() { return substanceDescription; }
        public void setSubstanceDescription(String substanceDescription) { this.substanceDescription = substanceDescription; }
        public String getSurf() { return surf; }
        public void setSurf(String surf) { this.surf = surf; }
        public String getSurfFrequency() { return surfFrequency; }
        public void setSurfFrequency(String surfFrequency) { this.surfFrequency = surfFrequency; }
        public String getSurveyMethod() { return surveyMethod; }
        public void setSurveyMethod(String surveyMethod) { this.surveyMethod = surveyMethod; }
    }

    /** 健康调查 (NCHealthSurveyFragment) */
    public static class HealthState {
        /**
         * There is no plain sources or surveyMethod key in this section; each of six topics
         * (claims, disease, familyDiseaseHistory, healthState, hospitalization, presentSymptoms)
         * has its own prefixed NameAndContactDetails, Sources and SurveyMethod.
         */
        private String claimsAmount;
        private String claimsCause;
        private String claimsDiseaseName;
        private String claimsNameAndContactDetails;
        private String claimsSources;
        private String claimsSurveyMethod;
        private String diseaseNameAndContactDetails;
        private String diseaseSources;
        private String diseaseStatus;
        private String diseaseSurveyMethod;
        /**
         * familyDiseaseHistory, haveFamilyDiseaseHistory and familyHaveMajorIllness are three
         * separate keys, with no rule here tying one to another.
         */
        private String familyDiseaseHistory;
        private String familyDiseaseHistoryDetails;
        private String familyDiseaseHistoryNameAndContactDetails;
        private String familyDiseaseHistorySources;
        private String familyDiseaseHistorySurveyMethod;
        private String familyHaveMajorIllness;
        /**
         * claimsAmount, claimsCause and claimsDiseaseName are filled independently of this flag; a
         * cause can be stored while haveClaimsHistory is null.
         */
        private String haveClaimsHistory;
        private String haveFamilyDiseaseHistory;
        private String haveHospitalization;
        private String haveMedicationsAreOftenTaken;
        /**
         * This flag, numberOfLeaveRequestsInAYear and maximumNumberOfDays are not reconciled: "2"
         * requests with a maximum of "10" days is kept exactly as typed.
         */
        private String haveMoreThanThreeDaysOfSickLeave;
        private String healthStateNameAndContactDetails;
        private String healthStateSources;
        private String healthStateSurveyMethod;
        private String healthStatusAssessment;
        private String hospitalizationDetails;
        private String hospitalizationNameAndContactDetails;
        private String hospitalizationSources;
        private String hospitalizationSurveyMethod;
        private String isSick;
        private String isSickAfterTreatment;
        private String isTreatment;
        private String maximumNumberOfDays;
        private String medicalHistory;
        private String medicationCommonlyTakenName;
        private String numberOfLeaveRequestsInAYear;
        /**
         * numberOfReimbursementsInAYear, reimbursementOfMedicalExpenses, totalReimbursement and
         * useSocialSecurityMedicalExpenses are separate text values; no total is computed from the
         * others.
         */
        private String numberOfReimbursementsInAYear;
        private String presentSymptoms;
        private String presentSymptomsDiseaseName;
        private String presentSymptomsNameAndContactDetails;
        private String presentSymptomsSources;
        private String presentSymptomsSurveyMethod;
        private String reimbursementOfMedicalExpenses;
        private String totalReimbursement;
        /**
         * totalUse and useWithinTheLastTwoYears are independent keys, both stored as text.
         */
        private String totalUse;
        private String treatmentDetails;
        private String useSocialSecurityMedicalExpenses;
        private String useWithinTheLastTwoYears;

        /**
         * Returns the amount as text, e.g. "3000"; a caller needing a number parses it, and null
         * means the key was absent.
         */
        public String getClaimsAmount() { return claimsAmount; }
        public void setClaimsAmount(String claimsAmount) { this.claimsAmount = claimsAmount; }
        public String getClaimsCause() { return claimsCause; }
        public void setClaimsCause(String claimsCause) { this.claimsCause = claimsCause; }
        public String getClaimsDiseaseName() { return claimsDiseaseName; }
        public void setClaimsDiseaseName(String claimsDiseaseName) { this.claimsDiseaseName = claimsDiseaseName; }
        public String getClaimsNameAndContactDetails() { return claimsNameAndContactDetails; }
        public void setClaimsNameAndContactDetails(String claimsNameAndContactDetails) { this.claimsNameAndContactDetails = claimsNameAndContactDetails; }
        public String getClaimsSources() { return claimsSources; }
        public void setClaimsSources(String claimsSources) { this.claimsSources = claimsSources; }
        public String getClaimsSurveyMethod() { return claimsSurveyMethod; }
        public void setClaimsSurveyMethod(String claimsSurveyMethod) { this.claimsSurveyMethod = claimsSurveyMethod; }
        public String getDiseaseNameAndContactDetails() { return diseaseNameAndContactDetails; }
        public void setDiseaseNameAndContactDetails(String diseaseNameAndContactDetails) { this.diseaseNameAndContactDetails = diseaseNameAndContactDetails; }
        public String getDiseaseSources() { return diseaseSources; }
        public void setDiseaseSources(String diseaseSources) { this.diseaseSources = diseaseSources; }
        public String getDiseaseStatus() { return diseaseStatus; }
        public void setDiseaseStatus(String diseaseStatus) { this.diseaseStatus = diseaseStatus; }
        public String getDiseaseSurveyMethod() { return diseaseSurveyMethod; }
        public void setDiseaseSurveyMethod(String diseaseSurveyMethod) { this.diseaseSurveyMethod = diseaseSurveyMethod; }
        public String getFamilyDiseaseHistory() { return familyDiseaseHistory; }
        public void setFamilyDiseaseHistory(String familyDiseaseHistory) { this.familyDiseaseHistory = familyDiseaseHistory; }
        public String getFamilyDiseaseHistoryDetails() { return familyDiseaseHistoryDetails; }
        public void setFamilyDiseaseHistoryDetails(String familyDiseaseHistoryDetails) { this.familyDiseaseHistoryDetails = familyDiseaseHistoryDetails; }
        public String getFamilyDiseaseHistoryNameAndContactDetails() { return familyDiseaseHistoryNameAndContactDetails; }
        public void setFamilyDiseaseHistoryNameAndContactDetails(String familyDiseaseHistoryNameAndContactDetails) { this.familyDiseaseHistoryNameAndContactDetails = familyDiseaseHistoryNameAndContactDetails; }
        public String getFamilyDiseaseHistorySources() { return familyDiseaseHistorySources; }
        public void setFamilyDiseaseHistorySources(String familyDiseaseHistorySources) { this.familyDiseaseHistorySources = familyDiseaseHistorySources; }
        public String getFamilyDiseaseHistorySurveyMethod() { return familyDiseaseHistorySurveyMethod; }
        public void setFamilyDiseaseHistorySurveyMethod(String familyDiseaseHistorySurveyMethod) { this.familyDiseaseHistorySurveyMethod = familyDiseaseHistorySurveyMethod; }
        public String getFamilyHaveMajorIllness() { return familyHaveMajorIllness; }
        public void setFamilyHaveMajorIllness(String familyHaveMajorIllness) { this.familyHaveMajorIllness = familyHaveMajorIllness; }
        public String getHaveClaimsHistory() { return haveClaimsHistory; }
        public void setHaveClaimsHistory(String haveClaimsHistory) { this.haveClaimsHistory = haveClaimsHistory; }
        public String getHaveFamilyDiseaseHistory() { return haveFamilyDiseaseHistory; }
        public void setHaveFamilyDiseaseHistory(String haveFamilyDiseaseHistory) { this.haveFamilyDiseaseHistory = haveFamilyDiseaseHistory; }
        public String getHaveHospitalization() { return haveHospitalization; }
        public void setHaveHospitalization(String haveHospitalization) { this.haveHospitalization = haveHospitalization; }
        public String getHaveMedicationsAreOftenTaken() { return haveMedicationsAreOftenTaken; }
        public void setHaveMedicationsAreOftenTaken(String haveMedicationsAreOftenTaken) { this.haveMedicationsAreOftenTaken = haveMedicationsAreOftenTaken; }
        public String getHaveMoreThanThreeDaysOfSickLeave() { return haveMoreThanThreeDaysOfSickLeave; }
        public void setHaveMoreThanThreeDaysOfSickLeave(String haveMoreThanThreeDaysOfSickLeave) { this.haveMoreThanThreeDaysOfSickLeave = haveMoreThanThreeDaysOfSickLeave; }
        public String getHealthStateNameAndContactDetails() { return healthStateNameAndContactDetails; }
        public void setHealthStateNameAndContactDetails(String healthStateNameAndContactDetails) { this.healthStateNameAndContactDetails = healthStateNameAndContactDetails; }
        public String getHealthStateSources() { return healthStateSources; }
        public void setHealthStateSources(String healthStateSources) { this.healthStateSources = healthStateSources; }
        public String getHealthStateSurveyMethod() { return healthStateSurveyMethod; }
        public void setHealthStateSurveyMethod(String healthStateSurveyMethod) { this.healthStateSurveyMethod = healthStateSurveyMethod; }
        public String getHealthStatusAssessment() { return healthStatusAssessment; }
        public void setHealthStatusAssessment(String healthStatusAssessment) { this.healthStatusAssessment = healthStatusAssessment; }
        public String getHospitalizationDetails() { return hospitalizationDetails; }
        public void setHospitalizationDetails(String hospitalizationDetails) { this.hospitalizationDetails = hospitalizationDetails; }
        public String getHospitalizationNameAndContactDetails() { return hospitalizationNameAndContactDetails; }
        public void setHospitalizationNameAndContactDetails(String hospitalizationNameAndContactDetails) { this.hospitalizationNameAndContactDetails = hospitalizationNameAndContactDetails; }
        public String getHospitalizationSources() { return hospitalizationSources; }
        public void setHospitalizationSources(String hospitalizationSources) { this.hospitalizationSources = hospitalizationSources; }
        public String getHospitalizationSurveyMethod() { return hospitalizationSurveyMethod; }
        public void setHospitalizationSurveyMethod(String hospitalizationSurveyMethod) { this.hospitalizationSurveyMethod = hospitalizationSurveyMethod; }
        // isSick, isTreatment and isSickAfterTreatment are read as isX() by the health page;
        // fastjson fills them through setIsX under the keys "isSick", ....
        public String isSick() { return isSick; }
        public void setIsSick(String isSick) { this.isSick = isSick; }
        /**
         * Kotlin turns an is-named getter into a property only when it returns boolean, so these
         * String methods are always called as isSickAfterTreatment() and so on, never read as
         * properties.
         */
        public String isSickAfterTreatment() { return isSickAfterTreatment; }
        public void setIsSickAfterTreatment(String isSickAfterTreatment) { this.isSickAfterTreatment = isSickAfterTreatment; }
        /**
         * isTreatment, isSick and isSickAfterTreatment are set independently; nothing here derives
         * one from another.
         */
        public String isTreatment() { return isTreatment; }
        public void setIsTreatment(String isTreatment) { this.isTreatment = isTreatment; }
        public String getMaximumNumberOfDays() { return maximumNumberOfDays; }
        public void setMaximumNumberOfDays(String maximumNumberOfDays) { this.maximumNumberOfDays = maximumNumberOfDays; }
        public String getMedicalHistory() { return medicalHistory; }
        public void setMedicalHistory(String medicalHistory) { this.medicalHistory = medicalHistory; }
        public String getMedicationCommonlyTakenName() { return medicationCommonlyTakenName; }
        public void setMedicationCommonlyTakenName(String medicationCommonlyTakenName) { this.medicationCommonlyTakenName = medicationCommonlyTakenName; }
        public String getNumberOfLeaveRequestsInAYear() { return numberOfLeaveRequestsInAYear; }
        public void setNumberOfLeaveRequestsInAYear(String numberOfLeaveRequestsInAYear) { this.numberOfLeaveRequestsInAYear = numberOfLeaveRequestsInAYear; }
        public String getNumberOfReimbursementsInAYear() { return numberOfReimbursementsInAYear; }
        public void setNumberOfReimbursementsInAYear(String numberOfReimbursementsInAYear) { this.numberOfReimbursementsInAYear = numberOfReimbursementsInAYear; }
        public String getPresentSymptoms() { return presentSymptoms; }
        public void setPresentSymptoms(String presentSymptoms) { this.presentSymptoms = presentSymptoms; }
        public String getPresentSymptomsDiseaseName() { return presentSymptomsDiseaseName; }
        public void setPresentSymptomsDiseaseName(String presentSymptomsDiseaseName) { this.presentSymptomsDiseaseName = presentSymptomsDiseaseName; }
        public String getPresentSymptomsNameAndContactDetails() { return presentSymptomsNameAndContactDetails; }
        public void setPresentSymptomsNameAndContactDetails(String presentSymptomsNameAndContactDetails) { this.presentSymptomsNameAndContactDetails = presentSymptomsNameAndContactDetails; }
        public String getPresentSymptomsSources() { return presentSymptomsSources; }
        public void setPresentSymptomsSources(String presentSymptomsSources) { this.presentSymptomsSources = presentSymptomsSources; }
        public String getPresentSymptomsSurveyMethod() { return presentSymptomsSurveyMethod; }
        public void setPresentSymptomsSurveyMethod(String presentSymptomsSurveyMethod) { this.presentSymptomsSurveyMethod = presentSymptomsSurveyMethod; }
        public String getReimbursementOfMedicalExpenses() { return reimbursementOfMedicalExpenses; }
        public void setReimbursementOfMedicalExpenses(String reimbursementOfMedicalExpenses) { this.reimbursementOfMedicalExpenses = reimbursementOfMedicalExpenses; }
        public String getTotalReimbursement() { return totalReimbursement; }
        public void setTotalReimbursement(String totalReimbursement) { this.totalReimbursement = totalReimbursement; }
        public String getTotalUse() { return totalUse; }
        public void setTotalUse(String totalUse) { this.totalUse = totalUse; }
        public String getTreatmentDetails() { return treatmentDetails; }
        public void setTreatmentDetails(String treatmentDetails) { this.treatmentDetails = treatmentDetails; }
        public String getUseSocialSecurityMedicalExpenses() { return useSocialSecurityMedicalExpenses; }
        public void setUseSocialSecurityMedicalExpenses(String useSocialSecurityMedicalExpenses) { this.useSocialSecurityMedicalExpenses = useSocialSecurityMedicalExpenses; }
        /**
         * Like every value in this section, useWithinTheLastTwoYears is returned unchanged and is
         * null when its key was absent.
         */
        public String getUseWithinTheLastTwoYears() { return useWithinTheLastTwoYears; }
        public void setUseWithinTheLastTwoYears(String useWithinTheLastTwoYears) { this.useWithinTheLastTwoYears = useWithinTheLastTwoYears; }
    }
}
