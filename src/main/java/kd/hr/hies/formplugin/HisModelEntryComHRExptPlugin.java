/*
 * Export plugin for data with entry fields. When the entity's entry has a boid field, the first
 * header caption is replaced by a boid column, and every row then gets a matching boid cell before
 * it is written. F7 lookups go through the entry variant of the history-model service in export
 * mode. The boid property found while building the header is kept in a field, so header creation
 * must come before data writing.
 */
package kd.hr.hies.formplugin;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.datamodel.KeyValue;
import kd.bos.list.ListColumnType;
import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.hies.formplugin.hismodel.common.HisModelEntryComHRService;
import kd.hrmp.hies.entry.business.ExportEntryDataHelper;
import kd.hrmp.hies.entry.common.plugin.expt.AfterQueryRefBdEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.BeforeCreateHeaderColumnEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.BeforeWriteDataEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.HREntryExportPlugin;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.poi.ss.usermodel.CellStyle;

/**
 * 有分录字段的BA数据 导出插件
 */
public class HisModelEntryComHRExptPlugin extends HRDataBaseList implements HREntryExportPlugin, HisModelEntryComHRService {

    /**
     * Written by beforeQueryRefBd and read by afterQueryRefBd for the same lookup.
     */
    private boolean hasHis = false;
    /** 分录boid字段的标识及属性，无则为空 */
    private Map.Entry<String, IDataEntityProperty> entryBoidInfo;

    /**
     * 创建表头列前，用分录boid列替换首列
     *
     * @param args 表头列创建事件参数
     */
    public void beforeCreateHeaderColumn(BeforeCreateHeaderColumnEventArgs args) {
        List<KeyValue> fieldCaptions = args.getFieldCaptions();
        // With no captions there is nothing to replace, and entryBoidInfo keeps its earlier value,
        // or stays null if it was never set.
        if (CollectionUtils.isEmpty(fieldCaptions)){
            return;
        }
        // Stored on the instance so that beforeWriteData knows whether, and under which key, to
        // add boid cells.
        entryBoidInfo = ExportEntryDataHelper.getEntryBoidEntityProperty(args.getEntityId(), args.getEntryKey());
        if (entryBoidInfo != null){
            // The caption uses the boid field key, its localized display name and the entry
            // sequence column type.
            KeyValue entryBoidKeyValue = new KeyValue(entryBoidInfo.getKey(), entryBoidInfo.getValue().getDisplayName().getLocaleValue(),
                    new Object[] {ListColumnType.EntryEntitySeq.getValue(), 0, "default"}, 0);
            // Overwrites the first caption instead of inserting one, so the column count stays the
            // same.
            fieldCaptions.set(0, entryBoidKeyValue);
        }
    }

    /**
     * 写数据前，为每行补充分录boid单元格
     *
     * @param args 写数据事件参数
     */
    public void beforeWriteData(BeforeWriteDataEventArgs args) {
        if (entryBoidInfo != null){
            String boidKey = entryBoidInfo.getKey();
            List<Map<String, Object>> rows = args.getRows();
            // Takes the style of the first cell of the first row so that the added cells look the
            // same. This needs at least one row, and that row needs at least one cell; otherwise
            // get(0) or next() throws.
            Map.Entry firstEntry = (Map.Entry) ((Map) rows.get(0).get("cells")).entrySet().iterator().next();
            CellStyle style =(CellStyle) ((Map) firstEntry.getValue()).get("style");
            for(Map<String, Object> row : rows) {
                // Each row carries its cell map under "cells" and its source DynamicObject under
                // "obj".
                Object cells = row.get("cells");
                // 对于每一行，增加分录boid的值
                DynamicObject dyn = (DynamicObject) row.get("obj");
                Map<String, Object> cell = Maps.newHashMapWithExpectedSize(3);
                // 分录boid以文本写入
                String boid = dyn.getString(boidKey);
                // The boid value is read as a string from the row's DynamicObject and stored under
                // "val", next to "style" and "seq". The cell is added to the row's cells under the
                // boid key with "ext" appended.
                cell.put("val", boid);
                // style
                cell.put("style", style);
                // 序号保持 0
                cell.put("seq", 0);
                // 行数据添加
                ((Map) cells).put(boidKey +"ext", cell);
            }
        }
    }

    /**
     * 基础资料F7查询前，设置过滤条件并记录是否为历史型F7
     *
     * @param args 查询参数
     */
    public void beforeQueryRefBd(BeforeQueryRefBdEventArgs args) {
        hasHis = beforeQueryRefBdCom(args, false);
    }
    /**
     * 历史型字段基础资料抬头再转一次
     *
     * @param args F7查询后事件参数
     */
    public void afterQueryRefBd(AfterQueryRefBdEventArgs args) {
        afterQueryRefBdCom(args, hasHis);
    }

}
