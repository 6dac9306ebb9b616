package kd.ai.ids.core.response.server;

/**
 * Sub service.
 */
public class SubserviceDTO {
}
