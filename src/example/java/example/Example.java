package example;

import com.alibaba.fastjson.JSON;

import kd.ai.ids.core.query.clientproxy.gpt.ChatContentListQuery;
import kd.ai.ids.core.query.clientproxy.gpt.UserMessageQuery;
import kd.ai.ids.core.response.server.TenantDTO;
import kd.ai.ids.core.service.IGPTService;
import kd.ai.ids.core.service.ILabelService;
import kd.ai.ids.core.service.ITenantService;
import kd.ai.ids.core.service.Services;
import kd.bos.context.RequestContext;
import standin.Settings;
import standin.server.ServerStandin;

/**
 * Registers the current tenant with the IDS server (here its stand-in), reads it back, lists its
 * labels and chats, as the app's callers do. The host's log goes to standard error.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        ServerStandin server = new ServerStandin().start();
        try {
            // The client id and secret registered here are the same pair written to the authority
            // settings below, so keep the two in step.
            server.authClient("example-client", "example-secret");
            Settings.set("app.idsserverurl", server.baseUrl());
            Settings.set("app.authorityappid", "example-client");
            Settings.set("app.authorityappsecret", "example-secret");
            Settings.set("org.rootOrgId", "1");
            Settings.set("rc.orgId", "1");
            Settings.set("rc.tenantId", "demo");
            Settings.set("rc.accountId", "acct1");
            Settings.set("account.acct1.name", "Demo data center");
            Settings.set("license.modeType", "1");
            // The context is fetched only after every rc.*, org and account setting above has been
            // written.
            RequestContext rc = RequestContext.get();

            ITenantService tenants = Services.get(ITenantService.class);
            tenants.createTenant(rc, "1.0");
            TenantDTO tenant = tenants.getTenantDTO(rc.getOrgId(), rc.getTenantId(), rc.getAccountId());
            System.out.println("tenant: " + JSON.toJSONString(tenant));
            // Labels are looked up with the tenant id from the DTO just read, not with the
            // context's tenant id.
            System.out.println("labels: " + JSON.toJSONString(
                    Services.get(ILabelService.class).getTenantTagList(rc.getOrgId(), tenant.getTenantId())));

            IGPTService gpt = Services.get(IGPTService.class);
            UserMessageQuery message = new UserMessageQuery();
            message.setSubServiceId("chat");
            message.setMessage("Which products sold best last month?");
            System.out.println("message: " + gpt.userMessage(rc.getOrgId(), message).toJSONString());
            ChatContentListQuery chat = new ChatContentListQuery();
            chat.setSubServiceId("chat");
            System.out.println("chat: " + gpt.chatContentList(rc.getOrgId(), chat).getDataAsJSONString());
        } finally {
            server.stop();
        }
    }
}
