package kd.ai.ids.core.query.data;

/**
 * Progress query of a predict detail export.
 */
public class PredictDetailExportProgressQuery {
}
