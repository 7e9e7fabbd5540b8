/*
 * Turns the reference-base-data query event arguments of several import and export plugin packages
 * into the history-model argument types, then builds date-aware QFilter conditions for history
 * base data. Each tran overload creates an empty target and fills it through the matching
 * copyProperties overload. beforeQueryRefBdCom runs a chain of gates (filters present, history
 * base data, line-time-sequence template, entity and field ids set), picks the effective-date
 * field and hands off to an F7 strategy. getKeyMappingDates collects effective dates per base-data
 * key, which the buildBasicQFilter and buildDataCtrlBasicQFilter overloads turn into an OR of
 * per-key conditions. afterQueryRefBdCom removes duplicate results by number and name.
 */
package kd.hr.hies.formplugin.hismodel.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ArrayUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.expt.common.plugin.AfterQueryRefBdEventArgs;
import kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs;
import kd.hr.hbp.business.domain.model.newhismodel.HisBaseDataInfoBo;
import kd.hr.hbp.business.domain.service.impl.newhismodel.HisCommonService;
import kd.hr.hbp.common.constants.newhismodel.EnumEntityTpl;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hies.formplugin.hismodel.common.HisModelAfterQueryRefBdEventArgs;
import kd.hr.hies.formplugin.hismodel.common.HisModelBeforeQueryRefBdEventArgs;
import kd.hr.hies.formplugin.hismodel.common.HisModelBusinessF7DataStrategy;
import kd.hr.hies.formplugin.hismodel.common.HisModelF7DataStrategy;
import kd.hr.hies.formplugin.hismodel.common.HisModelVersionF7DataStrategy;
import kd.hr.impt.business.ImportServiceHelper;
import kd.hr.impt.common.dto.ImportBillData;
import kd.hr.impt.core.validate.dto.BaseDataContainer;
import kd.hr.impt.core.validate.dto.BaseDataWrapping;

import org.apache.commons.collections4.CollectionUtils;

public class HisModelComUtil {
    /**
     * The only shared state in this class; it records unreadable date fields, entity mismatches
     * and the ids seen by beforeQueryRefBdCom.
     */
    private static final Log LOGGER = LogFactory.getLog(HisModelComUtil.class);
    /**
     * The export-side source from kd.hr.expt has no bill data list, import flag, data model or
     * source condition, so only the seven common query fields reach the target.
     */
    public static HisModelBeforeQueryRefBdEventArgs tran(BeforeQueryRefBdEventArgs sourceArgs) {
        HisModelBeforeQueryRefBdEventArgs targetArgs = new HisModelBeforeQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);

        return targetArgs;
    }
    /**
     * The kd.hr.impt source also carries bill data, the import flag and the source condition, and
     * the matching copyProperties overload copies all three.
     */
    public static HisModelBeforeQueryRefBdEventArgs tran(kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs sourceArgs) {
        HisModelBeforeQueryRefBdEventArgs targetArgs = new HisModelBeforeQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);

        return targetArgs;
    }

    /**
     * The hrmp import-side source is the only before-query type whose data model is also copied.
     */
    public static HisModelBeforeQueryRefBdEventArgs tran(kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs sourceArgs) {
        HisModelBeforeQueryRefBdEventArgs targetArgs = new HisModelBeforeQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);

        return targetArgs;
    }

    /**
     * The hrmp export-side source gets the same seven-field copy as the kd.hr.expt one.
     */
    public static HisModelBeforeQueryRefBdEventArgs tran(kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs sourceArgs) {
        HisModelBeforeQueryRefBdEventArgs targetArgs = new HisModelBeforeQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);

        return targetArgs;
    }

    /**
     * All four after-query conversions copy the same four fields: base data name, custom params,
     * ext params and the queried rows.
     */
    public static HisModelAfterQueryRefBdEventArgs tran(AfterQueryRefBdEventArgs sourceArgs) {
        HisModelAfterQueryRefBdEventArgs targetArgs = new HisModelAfterQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);

        return targetArgs;
    }

    public static HisModelAfterQueryRefBdEventArgs tran(kd.hr.impt.common.plugin.AfterQueryRefBdEventArgs sourceArgs) {
        HisModelAfterQueryRefBdEventArgs targetArgs = new HisModelAfterQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);

        return targetArgs;
    }

    public static HisModelAfterQueryRefBdEventArgs tran(kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs sourceArgs) {
        HisModelAfterQueryRefBdEventArgs targetArgs = new HisModelAfterQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);

        return targetArgs;
    }

    public static HisModelAfterQueryRefBdEventArgs tran(kd.hrmp.hies.entry.common.plugin.expt.AfterQueryRefBdEventArgs sourceArgs) {
        HisModelAfterQueryRefBdEventArgs targetArgs = new HisModelAfterQueryRefBdEventArgs();
        copyProperties(targetArgs, sourceArgs);

        return targetArgs;
    }

    /**
     * Sets only the seven common fields; bill data list, import flag, data model and source
     * condition are not set on the target by this overload.
     */
    public static void copyProperties(HisModelBeforeQueryRefBdEventArgs targetArgs, BeforeQueryRefBdEventArgs sourceArgs) {
        targetArgs.setEntityId(sourceArgs.getEntityId());
        targetArgs.setFieldId(sourceArgs.getFieldId());
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setFilters(sourceArgs.getFilters());
        targetArgs.setSelectFields(sourceArgs.getSelectFields());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
    }

    /**
     * Adds bill data, the import flag and the source condition to the seven common fields; the
     * data model is not set here.
     */
    public static void copyProperties(HisModelBeforeQueryRefBdEventArgs targetArgs, kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs sourceArgs) {
        targetArgs.setEntityId(sourceArgs.getEntityId());
        targetArgs.setFieldId(sourceArgs.getFieldId());
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setFilters(sourceArgs.getFilters());
        targetArgs.setSelectFields(sourceArgs.getSelectFields());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
        targetArgs.setBillDataList(sourceArgs.getBillDataList());
        targetArgs.setImportInvoke(sourceArgs.isImportInvoke());
        targetArgs.setSourceCondition(sourceArgs.getSourceCondition());
    }

    public static void copyProperties(HisModelBeforeQueryRefBdEventArgs targetArgs, kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs sourceArgs) {
        targetArgs.setEntityId(sourceArgs.getEntityId());
        targetArgs.setFieldId(sourceArgs.getFieldId());
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setFilters(sourceArgs.getFilters());
        targetArgs.setSelectFields(sourceArgs.getSelectFields());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
    }

    /**
     * Copies eleven fields, the widest of the before-query overloads, and is the only one that
     * sets the data model.
     */
    public static void copyProperties(HisModelBeforeQueryRefBdEventArgs targetArgs, kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs sourceArgs) {
        targetArgs.setEntityId(sourceArgs.getEntityId());
        targetArgs.setFieldId(sourceArgs.getFieldId());
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setFilters(sourceArgs.getFilters());
        targetArgs.setSelectFields(sourceArgs.getSelectFields());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
        targetArgs.setBillDataList(sourceArgs.getBillDataList());
        targetArgs.setImportInvoke(sourceArgs.isImportInvoke());
        targetArgs.setDataModel(sourceArgs.getDataModel());
        targetArgs.setSourceCondition(sourceArgs.getSourceCondition());
    }

    /**
     * The rows set by setDatas are the ones afterQueryRefBdCom later de-duplicates.
     */
    public static void copyProperties(HisModelAfterQueryRefBdEventArgs targetArgs, AfterQueryRefBdEventArgs sourceArgs) {
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
        targetArgs.setDatas(sourceArgs.getDatas());
    }

    public static void copyProperties(HisModelAfterQueryRefBdEventArgs targetArgs, kd.hr.impt.common.plugin.AfterQueryRefBdEventArgs sourceArgs) {
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
        targetArgs.setDatas(sourceArgs.getDatas());
    }

    public static void copyProperties(HisModelAfterQueryRefBdEventArgs targetArgs, kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs sourceArgs) {
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
        targetArgs.setDatas(sourceArgs.getDatas());
    }

    public static void copyProperties(HisModelAfterQueryRefBdEventArgs targetArgs, kd.hrmp.hies.entry.common.plugin.expt.AfterQueryRefBdEventArgs sourceArgs) {
        targetArgs.setBaseDataName(sourceArgs.getBaseDataName());
        targetArgs.setCustomParams(sourceArgs.getCustomParams());
        targetArgs.setExtParams(sourceArgs.getExtParams());
        targetArgs.setDatas(sourceArgs.getDatas());
    }

    /**
     * 根据某一字段生效日期构建查询过滤条件，即过滤出查询日期处于生效日期和失效日期之间的数据
     * @param effDate 生效日期
     * @return 过滤条件
     */
    public static QFilter buildEffDateFilter(Date effDate) {
        // A null date yields a null filter, so a caller that combines the result with and/or
        // receives null for that part. For a day D the filter keeps rows where bsed <= D and bsled
        // >= D, so both ends of the validity window count as in range.
        if (effDate != null) {
            return new QFilter("bsed", "<=", effDate)
                    .and(new QFilter("bsled", ">=", effDate));
        }
        return null;
    }

    /**
     * 获取生效日期
     * 若选择了业务日期字段，则取业务日期字段值，若无则为当前日期
     * 若未选择业务日期字段，则为当前日期
     * @param rowJson 历史模型所在行
     * @param bsedField 业务日期字段id
     * @return 生效日期
     */
    public static Date getEffDate(JSONObject rowJson, String bsedField) {
        // 存在历史模型且选择了业务日期字段
        if (StringUtils.isNotBlank(bsedField)) {
            // 从导入数据中获取变更（生效）日期
            Date effDate = null;
            // fastjson throws when the stored value cannot be turned into a date; the exception is
            // logged and the value is then treated as missing.
            try {
                effDate = rowJson.getDate(bsedField);
            }catch (Exception e){
                LOGGER.warn("历史模型bsedField：{}不存在 errMsg:{}",bsedField,e);
            }

            // A missing column and an empty cell both fall through to this branch, so rows without
            // a business date are judged as of today.
            if (effDate == null) {
                // 若导入数据中未包含对应变更字段，则取当前日期为生效日期
                effDate = new Date();
            }
            // The read date and both current-date fallbacks all pass through
            // HRDateTimeUtils.dateFormatDate, so every path returns a value shaped the same way.
            return HRDateTimeUtils.dateFormatDate(effDate);

        } else {
            // 未选择业务日期字段，则取当前日期为生效日期
            return HRDateTimeUtils.dateFormatDate(new Date());
        }
    }
    /**
     * Unlike the JSON variant there is no try/catch: the value is cast straight to Date, so a
     * non-Date value in that field throws ClassCastException instead of falling back to today.
     */
    public static Date getEffDate(IDataModel dataModel, String bsedField) {
        // 存在历史模型且选择了业务日期字段
        if (StringUtils.isNotBlank(bsedField)) {
            // 从数据模型中获取变更（生效）日期
            Date effDate = (Date)dataModel.getValue(bsedField);


            if (effDate == null) {
                // 若未取到对应变更字段的值，则取当前日期为生效日期
                effDate = new Date();
            }
            return HRDateTimeUtils.dateFormatDate(effDate);

        } else {
            // 未选择业务日期字段，则取当前日期为生效日期
            return HRDateTimeUtils.dateFormatDate(new Date());
        }
    }
    /**
     * 构建控制基础资料的查询条件
     * @param bsedField bsedField
     * @param billDataList 当前导入单据数据包装对象的列表
     * @return 构建控制基础资料的查询条件
     */
    public static QFilter buildBasicQFilter(String bsedField, List<ImportBillData> billDataList, List<Map<String, Object>> sourceCondition) {
        // Returns null when billDataList is empty. sourceCondition is read by the same index as
        // billDataList, so it needs at least as many entries or get(i) throws
        // IndexOutOfBoundsException.
        QFilter qFilter = null;
        /*
         * key = 控制基础资料的查询关键字
         * value = 生效日期集合
         */
        Map<Object, Set<Date>> keyMappingDates = new HashMap<>(8);
        for(int i = 0; i < billDataList.size(); i ++ ) {
            JSONObject data = billDataList.get(i).getData();
            Map<String, Object> stringObjectMap = sourceCondition.get(i);
            // The "val" map of field to value is the grouping key; rows whose maps are equal under
            // Map.equals share one date set.
            Map<String, Object> putWhereKey = (Map<String, Object>) stringObjectMap.get("val");
            Set<Date> dates = keyMappingDates.get(putWhereKey);
            // The first time a key appears a new set is created, and the put below stores it.
            // Example: rows 0 and 1 with val {number=A} and dates D1 and D2, plus row 2 with
            // {number=B} and D1, give A→{D1,D2} and B→{D1}.
            if (CollectionUtils.isEmpty(dates)) {
                dates = new HashSet<>(16);
            }
            // 从导入数据中获取变更（生效）日期
            Date effDate = getEffDate(data, bsedField);
            dates.add(effDate);
            keyMappingDates.put(putWhereKey, dates);
        }
        // 根据keyMappingDates构造主过滤条件
        for (Map.Entry<Object, Set<Date>> objectSetEntry : keyMappingDates.entrySet()) {
            QFilter qFilterTemp = null;
            // The 1=1 seed gives the key conditions something to be ANDed onto, so an empty key
            // map leaves only 1=1 plus the date part.
            QFilter keyQFilter = QFilter.of("1=1");
            Map<String, Object> putWhereKey = (Map<String, Object>) objectSetEntry.getKey();
            for (Map.Entry<String, Object> stringObjectEntry : putWhereKey.entrySet()) {
                // Field names from the "val" map are used exactly as given, with no query-key
                // mapping, unlike the BaseDataWrapping overload.
                keyQFilter.and(new QFilter(stringObjectEntry.getKey(), "=", stringObjectEntry.getValue()));
            }
            Set<Date> dates = keyMappingDates.get(putWhereKey);
            if (qFilterTemp == null) {
                qFilterTemp = addDateFilter(dates, keyQFilter);
            } else {
                qFilterTemp.and(addDateFilter(dates, keyQFilter));
            }
            // Keys are ORed, so a record qualifies if it matches any one key together with one of
            // that key's dates. With the example above the result is (number=A AND window D1 OR
            // D2) OR (number=B AND window D1).
            qFilter = qFilter == null ? qFilterTemp : qFilter.or(qFilterTemp);
        }
        return  qFilter;
    }
    /**
     * 构建控制基础资料的查询条件
     * @param baseDataContainer 容器对象
     * @param baseDataWrapping 配置项
     * @param keyMappingDates 控制基础资料对应的需要查询生效日期关键字key
     * @return 构建控制基础资料的查询条件
     */
    public static QFilter buildBasicQFilter(BaseDataContainer baseDataContainer,
                                            BaseDataWrapping baseDataWrapping, Map<Object, Set<Date>> keyMappingDates ) {
        // Returns null when the where map is empty or every key is already in the container. The
        // dates for a key come from keyMappingDates, which getKeyMappingDates fills using the same
        // key objects.
        QFilter qFilter = null;
        // 遍历控制基础字段对应值Map，跳过容器中已存在的基础资料
        for (Map.Entry<Object, Map<String, Object>> entry : baseDataWrapping.getWhereMap().entrySet()) {
            QFilter qFilterTemp = null;
            Object entryKey = entry.getKey();
            Set<Date> dates = keyMappingDates.get(entryKey);
            // Base data the container already holds for this entity number is skipped, so only
            // unresolved keys are queried.
            if(baseDataContainer.getBaseDataDy(baseDataWrapping.getBaseDataEntityNum(), entryKey) != null){
                continue;
            }
            for (Map.Entry<String, Object> entryTemp : entry.getValue().entrySet()) {
                String key = entryTemp.getKey();
                // The $bdSplit entry of a where-key map never becomes a query condition.
                if ("$bdSplit".equals(key)) {
                    continue;
                }
                // The where-map field name is translated through getHRControlQueryKey before it is
                // compared.
                key = baseDataWrapping.getHRControlQueryKey(key);
                QFilter keyQFilter = new QFilter(key, "=", entryTemp.getValue());
                // With several fields per key, each field gets its own copy of the date condition
                // and later fields are ANDed onto the first. For {number=A, name=N} with dates
                // {D1}: (number=A AND window D1) AND (name=N AND window D1).
                if (qFilterTemp == null) {
                    qFilterTemp = addDateFilter(dates, keyQFilter);
                } else {
                    qFilterTemp.and(addDateFilter(dates, keyQFilter));
                }
            }
            // A key whose map holds only $bdSplit leaves qFilterTemp null, and that null is passed
            // on into the OR chain.
            qFilter = qFilter == null ? qFilterTemp : qFilter.or(qFilterTemp);
        }
        return  qFilter;
    }

    /**
     * 添加生效日期过滤条件
     * @param dates
     * @param keyQFilter
     * @return
     */
    public static QFilter addDateFilter(Set<Date> dates, QFilter keyQFilter) {
        // ORs one bsed/bsled window per date and ANDs the result onto keyQFilter, so a version
        // valid on any of the dates qualifies. Dates {D1,D2} give key AND ((bsed<=D1 AND
        // bsled>=D1) OR (bsed<=D2 AND bsled>=D2)). For a null or empty set, null is passed to and.
        QFilter qDateFilterTemp = null;
        if (CollectionUtils.isNotEmpty(dates)) {
            for (Date date : dates) {
                if (qDateFilterTemp == null) {
                    qDateFilterTemp = buildEffDateFilter(date);
                } else {
                    // HashSet order is unspecified, so the order of the OR terms varies between
                    // runs. The conditions they express are the same.
                    qDateFilterTemp.or(buildEffDateFilter(date));
                }
            }
        }
        return keyQFilter.and(qDateFilterTemp);
    }

    /**
     * 导入场景下通过billData+fieldId获取控制基础(映射为联合关键字)
     * @param fieldId
     * @param effDate
     * @param billDataList
     * @param baseDataFormatValue
     * @return
     */
    public static Map<Object, Set<Date>> getKeyMappingDates(String fieldId, Date effDate,
                                                            List<ImportBillData> billDataList, String baseDataFormatValue) {

        // Every date added uses the single effDate argument, unlike the overload that reads a date
        // from each row. An empty or null list returns an empty map.
        Map<Object, Set<Date>> keyMappingDates = new HashMap<>(8);
        if(CollectionUtils.isEmpty(billDataList)) {
            return keyMappingDates;
        }
        billDataList.forEach(billData -> {
            billData.getData().forEach((key, value) -> {
                // Each top-level value must be a JSONObject or a JSONArray of JSONObjects; any
                // other type fails the cast with ClassCastException.
                if (value instanceof JSONArray) {
                    for (Object data : (JSONArray) value) {
                        getKeyMappingDates(fieldId, effDate, baseDataFormatValue, keyMappingDates, (JSONObject) data);
                    }
                } else {
                    getKeyMappingDates(fieldId, effDate, baseDataFormatValue, keyMappingDates, (JSONObject) value);
                }
            });
        });
        return keyMappingDates;
    }
    private static void  getKeyMappingDates(String fieldId, Date effDate,
                                            String baseDataFormatValue, Map<Object, Set<Date>> keyMappingDates, JSONObject data) {
        // Picks the referenced base-data object stored under fieldId in one row; if it is absent,
        // the key helper below returns without adding anything.
        JSONObject dataJsonObject = data.getJSONObject(fieldId);
        getKeyMappingDates(baseDataFormatValue, keyMappingDates, effDate, dataJsonObject);
    }

    /**
     * 导入场景下通过billData+fieldId获取控制基础(映射为联合关键字)
     * @param entityId
     * @param fieldId
     * @param bsedField
     * @param billDataList
     * @param baseDataFormatValue
     * @return
     */
    public static Map<Object, Set<Date>> getKeyMappingDates(String entityId, String fieldId, String bsedField,
                                                            List<ImportBillData> billDataList, String baseDataFormatValue,
                                                            BaseDataWrapping baseDataWrapping) {
        // Each top-level key of a bill's data is resolved as an entity through
        // MetadataServiceHelper. Only values whose entity name equals entityId are scanned; other
        // keys are only logged.
        Map<Object, Set<Date>> keyMappingDates = new HashMap<>(8);
        if(CollectionUtils.isEmpty(billDataList)) {
            return keyMappingDates;
        }
        // When the wrapping names an entry property, the field is read from every line of that
        // entry array instead of from the row itself.
        String entryPropName = baseDataWrapping.getEntryPropName();
        billDataList.forEach(billData -> {
            billData.getData().forEach((key, value) -> {
                MainEntityType entityType = MetadataServiceHelper.getDataEntityType(key);
                if (entityId.equals(entityType.getName())) {
                    if (value instanceof JSONArray) {
                        for (Object data : (JSONArray) value) {
                            getKeyMappingDates(fieldId, bsedField, baseDataFormatValue, keyMappingDates, (JSONObject) data, entryPropName);
                        }
                    } else {
                        getKeyMappingDates(fieldId, bsedField, baseDataFormatValue, keyMappingDates, (JSONObject) value, entryPropName);
                    }
                }else{
                    LOGGER.warn("entityId:{}  entityType.getName():{} is not equals", entityId,entityType.getName());
                }
            });
        });
        return keyMappingDates;
    }
    /**
     * getEffDate turns the bsed field into a date once per row, and that date is applied to every
     * entry line of the row. Example: a row dated D whose entry lines reference A and B adds D to
     * both A and B.
     */
    private static void  getKeyMappingDates(String fieldId,  String bsedField,
                    String baseDataFormatValue, Map<Object, Set<Date>> keyMappingDates, JSONObject data, String entryPropName) {
        Date effDate = getEffDate(data, bsedField);
        if (StringUtils.isNotBlank(entryPropName)) {
        JSONArray dataJsonArray = data.getJSONArray(entryPropName);
        // A missing or empty entry array adds nothing for that row.
        if (dataJsonArray != null && !dataJsonArray.isEmpty()) {
            for (Object entryObj : dataJsonArray ) {
                JSONObject dataJsonObject = ((JSONObject) entryObj).getJSONObject(fieldId);
                getKeyMappingDates(baseDataFormatValue, keyMappingDates, effDate, dataJsonObject);
            }
        }
        } else {
        JSONObject dataJsonObject = data.getJSONObject(fieldId);
        getKeyMappingDates(baseDataFormatValue, keyMappingDates, effDate, dataJsonObject);

        }
    }

    private static void  getKeyMappingDates(String baseDataFormatValue, Map<Object, Set<Date>> keyMappingDates, Date effDate, JSONObject dataJsonObject) {
        // Empty or missing field objects are skipped, so blank references never create a key.
        if(dataJsonObject == null || dataJsonObject.isEmpty()) {
            return;
        }
        // The key comes from ImportServiceHelper.getPutWhereKey with the format value and a null
        // third argument. It must equal the keys of BaseDataWrapping.getWhereMap for
        // buildBasicQFilter to find the dates.
        Object putWhereKey = ImportServiceHelper.getPutWhereKey(dataJsonObject, baseDataFormatValue, null);
        Set<Date> dates = keyMappingDates.get(putWhereKey);
        if (CollectionUtils.isEmpty(dates)) {
            dates = new HashSet<>(16);
        }
        // The set drops duplicates, so many rows on the same day add just one date window for the
        // key.
        dates.add(effDate);
        keyMappingDates.put(putWhereKey, dates);
    }


    /**
     * 构建控制基础资料的查询条件
     * @param bsedField
     * @param billDataList
     * @param sourceCondition
     * @return
     */
    public static QFilter buildDataCtrlBasicQFilter(String bsedField, List<ImportBillData> billDataList, List<Map<String, Object>> sourceCondition) {
        // Groups rows by their "val" map exactly as buildBasicQFilter does. It differs only in
        // that each key's date part comes from addDataCtrlDateFilter, which compares firstbsed
        // rather than a bsed/bsled window.
        QFilter qFilter = null;
        /*
         * key = 控制基础资料的查询关键字
         * value = 生效日期集合
         */
        Map<Object, Set<Date>> keyMappingDates = new HashMap<>(8);
        for(int i = 0; i < billDataList.size(); i ++ ) {
            JSONObject data = billDataList.get(i).getData();
            Map<String, Object> stringObjectMap = sourceCondition.get(i);
            Map<String, Object> putWhereKey = (Map<String, Object>) stringObjectMap.get("val");
            Set<Date> dates = keyMappingDates.get(putWhereKey);
            if (CollectionUtils.isEmpty(dates)) {
                dates = new HashSet<>(16);
            }
            // 从导入数据中获取变更（生效）日期
            Date effDate = getEffDate(data, bsedField);
            dates.add(effDate);
            keyMappingDates.put(putWhereKey, dates);
        }
        // 根据keyMappingDates构造主过滤条件
        for (Map.Entry<Object, Set<Date>> objectSetEntry : keyMappingDates.entrySet()) {
            QFilter qFilterTemp = null;
            QFilter keyQFilter = QFilter.of("1=1");
            Map<String, Object> putWhereKey = (Map<String, Object>) objectSetEntry.getKey();
            for (Map.Entry<String, Object> stringObjectEntry : putWhereKey.entrySet()) {
                keyQFilter.and(new QFilter(stringObjectEntry.getKey(), "=", stringObjectEntry.getValue()));
            }
            Set<Date> dates = keyMappingDates.get(putWhereKey);
            if (qFilterTemp == null) {
                qFilterTemp = addDataCtrlDateFilter(dates, keyQFilter);
            } else {
                qFilterTemp.and(addDataCtrlDateFilter(dates, keyQFilter));
            }
            qFilter = qFilter == null ? qFilterTemp : qFilter.or(qFilterTemp);
        }
        return  qFilter;
    }

    /**
     * 构建控制基础资料的查询条件
     * @param baseDataContainer 容器对象
     * @param baseDataWrapping 配置项
     * @param keyMappingDates 控制基础资料对应的需要查询生效日期关键字key
     * @return 构建控制基础资料的查询条件
     */
    public static QFilter buildDataCtrlBasicQFilter(BaseDataContainer baseDataContainer,
                                                        BaseDataWrapping baseDataWrapping,
                                                        Map<Object, Set<Date>> keyMappingDates ) {
        // Same skip and $bdSplit rules as the BaseDataWrapping variant of buildBasicQFilter, with
        // the date part built by addDataCtrlDateFilter.
        QFilter qFilter = null;
        // 遍历控制基础字段对应值Map，跳过容器中已存在的基础资料
        for (Map.Entry<Object, Map<String, Object>> entry : baseDataWrapping.getWhereMap().entrySet()) {
            QFilter qFilterTemp = null;
            Object entryKey = entry.getKey();
            Set<Date> dates = keyMappingDates.get(entryKey);
            if(baseDataContainer.getBaseDataDy(baseDataWrapping.getBaseDataEntityNum(), entryKey) != null){
                continue;
            }
            for (Map.Entry<String, Object> entryTemp : entry.getValue().entrySet()) {
                String key = entryTemp.getKey();
                if ("$bdSplit".equals(key)) {
                    continue;
                }
                key = baseDataWrapping.getHRControlQueryKey(key);
                QFilter keyQFilter = new QFilter(key, "=", entryTemp.getValue());
                if (qFilterTemp == null) {
                    qFilterTemp = addDataCtrlDateFilter(dates, keyQFilter);
                } else {
                    qFilterTemp.and(addDataCtrlDateFilter(dates, keyQFilter));
                }
            }
            qFilter = qFilter == null ? qFilterTemp : qFilter.or(qFilterTemp);
        }
        return  qFilter;
    }

    /**
     * 添加生效日期过滤条件
     * @param dates
     * @param keyQFilter
     * @return
     */
    public static QFilter addDataCtrlDateFilter(Set<Date> dates, QFilter keyQFilter) {
        // The id/masterid seed condition is always present, so unlike addDateFilter, null is never
        // passed to and. Each date ORs in firstbsed <= date. Dates {D1,D2} with D1 earlier give
        // key AND (seed OR firstbsed<=D1 OR firstbsed<=D2), which for the date terms means
        // firstbsed on or before D2. With no dates only the seed remains.
        QFilter qDateFilterTemp = new QFilter("id", "=", "masterid", true);
        if (CollectionUtils.isNotEmpty(dates)) {
            for (Date date : dates) {
                qDateFilterTemp.or(new QFilter("firstbsed", "<=", date));
            }
        }
        return keyQFilter.and(qDateFilterTemp);
    }
    /**
     * 公共方法-查询默认过滤
     * @param args
     * @return
     */
    public static boolean beforeQueryRefBdCom(HisModelBeforeQueryRefBdEventArgs args, boolean isImport) {
        // Delegates with isEntryImport false, for callers that do not import entry rows.
        return beforeQueryRefBdCom(args,isImport,false);
    }
    /**
     * 公共方法-查询默认过滤
     * @param args
     * @return
     */
    public static boolean beforeQueryRefBdCom(HisModelBeforeQueryRefBdEventArgs args, boolean isImport, boolean isEntryImport ) {
        //没有过滤条件时直接跳过
        QFilter[] filters = args.getFilters();
        // Each gate returns false without touching args. This one stops when there are no filters;
        // the next ones stop for base data without history, for a template other than line time
        // sequence, and for a blank entityId or fieldId. Only after all gates pass is the
        // strategy's result returned.
        if(ArrayUtils.isEmpty(filters)){
            return false;
        }
        String baseDataName = args.getBaseDataName();
        //这一层判断是否为历史基础资料
        boolean hasHis = ImportServiceHelper.hasHis(baseDataName);
        if(!hasHis){
            return false;
        }
        //判断历史资料属于哪一个历史数据模型
        String entityType = HisCommonService.getInstance().entityInhRelation(baseDataName);
        // Only history base data whose template number equals LINETIMESEQ_TPL's is filtered here;
        // other history templates return false.
        boolean isExtendsHisLineTimeSeq = EnumEntityTpl.LINETIMESEQ_TPL.getNumber().equals(entityType);
        if(!isExtendsHisLineTimeSeq){
            return false;
        }


        String entityId = args.getEntityId();
        String fieldId = args.getFieldId();
        LOGGER.info("curbasedata baseDataName:{} entityId：{} fieldId：{}",baseDataName,entityId,fieldId);
        if(StringUtils.isBlank(entityId) || StringUtils.isBlank(fieldId)){
            LOGGER.info("未给entityId或者fieldId设值");
            return false;
        }

        // The control attribute configured for this entity and field supplies both the fallback
        // effective-date field and the selData flag.
        HisBaseDataInfoBo  hisControlAttribute =
                HisCommonService.getInstance().getHisControlAttribute(entityId, fieldId);
        //用哪个字段作为生效日期字段
        String bsedField;
        String importEntityType = HisCommonService.getInstance().entityInhRelation(entityId);
        boolean isImportEntityHisLineType = EnumEntityTpl.LINETIMESEQ_TPL.getNumber().equals(importEntityType);
        // When the importing entity itself uses the line-time-sequence template, its own bsed
        // field supplies the date; otherwise the field configured in the control attribute is
        // used.
        if (isImportEntityHisLineType) {
            bsedField = "bsed";
        } else {
            bsedField = hisControlAttribute.getBsedField();
        }
        LOGGER.info("业务生效日期关联字段id:{}", bsedField);
        boolean selData = hisControlAttribute.isSelData();

        // 根据是否选择业务数据决定最终的过滤策略
        HisModelF7DataStrategy hisModelF7DataStrategy;
        // selData chooses the business-data strategy, otherwise the version strategy. Both receive
        // the same args, date field and import flags.
        if(selData){
            hisModelF7DataStrategy = new HisModelBusinessF7DataStrategy();
        }else{
            hisModelF7DataStrategy = new HisModelVersionF7DataStrategy();
        }
        return hisModelF7DataStrategy.deal(args, bsedField,isImport,isEntryImport);
    }

    /**
     * 公共方法-过滤重复
     * @param args
     * @param hasHis
     */
    public static void afterQueryRefBdCom(HisModelAfterQueryRefBdEventArgs args,boolean hasHis){
        // Results of non-history base data are left untouched.
        if(!hasHis){
            return;
        }

        DynamicObject[] datas = args.getDatas();
        if(ArrayUtils.isEmpty(datas)){
            return ;
        }
        // The TreeSet keeps the first record for each number + ";" + name string and sorts by that
        // string, so the original row order is lost. Example: rows (01,X), (01,X), (02,Y) become
        // (01,X), (02,Y). A null number or name joins as the text "null".
        List<DynamicObject> distinctDatas = Arrays.stream(datas)
                .collect(Collectors.collectingAndThen(Collectors.toCollection(
                        () -> new TreeSet<>(Comparator.comparing(item -> item.getString("number") + ";" + item.getString("name")))),
                        ArrayList::new));

        // The de-duplicated array replaces the original rows on args, which is how the change
        // reaches the caller.
        args.setDatas(distinctDatas.toArray(new DynamicObject[0]));
    }
}
