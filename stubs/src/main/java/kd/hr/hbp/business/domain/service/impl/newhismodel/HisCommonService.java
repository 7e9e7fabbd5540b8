/*
 * Stand-in for the platform's history model service: the templates and control attributes the
 * host has registered.
 */
package kd.hr.hbp.business.domain.service.impl.newhismodel;

import java.util.HashMap;
import java.util.Map;

import kd.hr.hbp.business.domain.model.newhismodel.HisBaseDataInfoBo;

public class HisCommonService {

    private static final HisCommonService INSTANCE = new HisCommonService();

    /** filled by the host: entity number -> number of the history template it extends */
    public static final Map<String, String> ENTITY_TPL = new HashMap<>();
    /** filled by the host: entity id + "." + field id -> control attribute */
    public static final Map<String, HisBaseDataInfoBo> CONTROL_ATTRIBUTES = new HashMap<>();

    public static HisCommonService getInstance() {
        return INSTANCE;
    }

    public String entityInhRelation(String entityNumber) {
        return ENTITY_TPL.get(entityNumber);
    }

    public HisBaseDataInfoBo getHisControlAttribute(String entityId, String fieldId) {
        return CONTROL_ATTRIBUTES.get(entityId + "." + fieldId);
    }
}
