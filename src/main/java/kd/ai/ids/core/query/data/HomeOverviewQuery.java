package kd.ai.ids.core.query.data;

/**
 * Home overview query.
 */
public class HomeOverviewQuery {
}
