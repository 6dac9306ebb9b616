/*
 * Checks the label service. A saved label reaches the server. A tenant's tag list and its
 * type-to-keys JSON are built from the server's labels and label relations. The platform code is
 * chosen from the license.modeType setting.
 */
package kd.ai.ids.core.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import java.util.List;

import kd.ai.ids.core.StandIns;
import kd.ai.ids.core.query.label.LabelQuery;
import kd.ai.ids.core.response.label.LabelTypeDTO;
import kd.ai.ids.core.service.ILabelService;
import kd.ai.ids.core.service.Services;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import standin.Settings;

public class LabelServiceImplTest {

    @Rule public final StandIns standIns = new StandIns();
    private ILabelService labels;

    @Before
    public void setUp() {
        labels = Services.get(ILabelService.class);
    }

    @Test
    public void savesAndListsTagsAndTypeKeysWithoutEmptyTypes() {
        LabelQuery industry = JSON.parseObject("{\"labelType\":\"industry\",\"labelKey\":\"retail\",\"enable\":1}", LabelQuery.class);
        assertTrue(labels.save(StandIns.ORG_ID, industry).isSuccess());
        assertEquals("retail", standIns.server().labels().get(0).getString("labelKey"));
        standIns.server().addLabelRelation("tenant", "T9", "source", "cosmic");
        standIns.server().addLabelRelation("tenant", "T9", "source", "k3");

        // The tag list keeps the saved industry type first with an empty list, even though T9 has
        // no relation for it. The source type follows, with cosmic and then k3 in the order they
        // were added.
        List<LabelTypeDTO> tags = labels.getTenantTagList(StandIns.ORG_ID, "T9");
        assertEquals("industry", tags.get(0).getLabelType());
        assertTrue(tags.get(0).getLabelDTOList().isEmpty());
        assertEquals("k3", tags.get(1).getLabelDTOList().get(1).getLabelKey());
        // Unlike the tag list, the type-keys JSON leaves out industry, because industry has no
        // keys for T9.
        assertEquals("[{\"source\":[\"cosmic\",\"k3\"]}]", labels.getLabelTypeKeysJa(StandIns.ORG_ID, "T9").toJSONString());
    }

    @Test
    public void platformCodeFollowsTheLicenseModeType() {
        // With no modeType set, and also for 2, the code is constellation, while 1 gives cosmic
        // and 4 gives k3cloudultimate.
        assertEquals("constellation", labels.getPlatformCode());
        Settings.set("license.modeType", "1");
        assertEquals("cosmic", labels.getPlatformCode());
        Settings.set("license.modeType", "4");
        assertEquals("k3cloudultimate", labels.getPlatformCode());
        Settings.set("license.modeType", "2");
        assertEquals("constellation", labels.getPlatformCode());
    }
}
