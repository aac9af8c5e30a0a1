package app.ui;

/** Data of the risk query answer (ApiService.queryRisk). */
public class RiskResult {
}
