package com.lanmezo.user.model


/**
 * 现场勘查页面对应报文入参
 */
data class SiteInvestigationPayloadBean constructor(
    var basic: SiteInvestigationBasic? = SiteInvestigationBasic(),
    var carbonMonoxidePoisoning: SiteInvestigationCarbonMonoxidePoisoning? = SiteInvestigationCarbonMonoxidePoisoning(),
    var drowning: SiteInvestigationDrowning? = SiteInvestigationDrowning(),
    var fallingHeight: SiteInvestigationFallingHeight? = SiteInvestigationFallingHeight(),
    var fireDisaster: SiteInvestigationFireDisaster? = SiteInvestigationFireDisaster(),
    var ordinaryAccidents: SiteInvestigationOrdinaryAccidents? = SiteInvestigationOrdinaryAccidents(),
    var suspicionOfSuicide: SiteInvestigationSuspicionOfSuicide? = SiteInvestigationSuspicionOfSuicide(),
    var trafficAccidents: SiteInvestigationTrafficAccidents? = SiteInvestigationTrafficAccidents(),
)
