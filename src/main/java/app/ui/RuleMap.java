package app.ui;

import java.util.HashMap;

/**
 * The risk rule of each ad placement (RiskPolicy's table). A lookup of a slot without a placement
 * (null) finds no rule.
 */
public class RuleMap extends HashMap<AdConfig3.AdPlacement, RiskPolicy.RiskRule> {
}
