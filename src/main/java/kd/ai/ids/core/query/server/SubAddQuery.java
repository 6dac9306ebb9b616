package kd.ai.ids.core.query.server;

/**
 * Request body that adds a sub service.
 */
public class SubAddQuery {
}
