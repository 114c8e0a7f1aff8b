/*
 * Connects the LeaveBean model to a Realm table named class_LeaveBean, which has fourteen nullable
 * columns: ten strings, three dates and one boolean. Static helpers describe and check that table,
 * and validateTable returns the LeaveBeanColumnInfo whose column indexes the accessors use to
 * reach cells. A managed instance is bound to a realm, a row and column info by
 * realm$injectObjectContext, and each realmGet$/realmSet$ pair then reads or writes one column of
 * that row. Further static helpers bring data in from JSON, from unmanaged beans or by writing
 * rows directly, and createDetachedCopy copies values back out. Identity for hashCode and equals
 * is the realm path, the table name and the row index.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.elterel.hy.newBell.ViewPageModular.Bean.LeaveBean;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses LeaveBean, so a row-backed object can be passed anywhere a LeaveBean is accepted.
 * Every realmGet$/realmSet$ override reads or writes the bound row through proxyState and
 * columnInfo, not through fields inherited from LeaveBean.
 */
public class LeaveBeanRealmProxy extends LeaveBean
    implements RealmObjectProxy, LeaveBeanRealmProxyInterface {

    /**
     * Holds the numeric column index of each model field, so accessors can address cells by number
     * and not look names up on every call. It is built from one validated table and reaches
     * proxies through the object context in realm$injectObjectContext.
     */
    static final class LeaveBeanColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each index is a column number in the table given to the constructor, and
         * copyColumnInfoFrom overwrites all fourteen together. A value that does not match the
         * current table layout makes the accessors read and write the wrong column.
         */
        public long serIDIndex;
        public long famIDIndex;
        public long stuIDIndex;
        public long schIDIndex;
        public long classIDIndex;
        public long contentIndex;
        public long leaveTypeIndex;
        public long leaveNameIndex;
        public long stuNameIndex;
        public long famNameIndex;
        public long startDateIndex;
        public long endDateIndex;
        public long editDateIndex;
        public long isReadIndex;

        /**
         * Resolves every field's column index by name through getValidColumnIndex, passing the
         * realm path and the class name LeaveBean. It also records the same name-to-index pairs in
         * a map sized for fourteen entries. The long fields serve the accessors directly, and the
         * map registered with setIndicesMap keeps the same pairs keyed by field name, so both must
         * describe one layout.
         */
        LeaveBeanColumnInfo(String path, Table table) {
                Map<String, Long> indicesMap = new HashMap<String, Long>(14);
        this.serIDIndex = this.getValidColumnIndex(path, table, "LeaveBean", "serID");
                    indicesMap.put("serID", serIDIndex);
        this.famIDIndex = this.getValidColumnIndex(path, table, "LeaveBean", "famID");
                    indicesMap.put("famID", famIDIndex);
        this.stuIDIndex = this.getValidColumnIndex(path, table, "LeaveBean", "stuID");
                    indicesMap.put("stuID", stuIDIndex);
        this.schIDIndex = this.getValidColumnIndex(path, table, "LeaveBean", "schID");
                    indicesMap.put("schID", schIDIndex);
        this.classIDIndex = this.getValidColumnIndex(path, table, "LeaveBean", "classID");
                    indicesMap.put("classID", classIDIndex);
        this.contentIndex = this.getValidColumnIndex(path, table, "LeaveBean", "content");
                    indicesMap.put("content", contentIndex);
        this.leaveTypeIndex = this.getValidColumnIndex(path, table, "LeaveBean", "leaveType");
                    indicesMap.put("leaveType", leaveTypeIndex);
        this.leaveNameIndex = this.getValidColumnIndex(path, table, "LeaveBean", "leaveName");
                    indicesMap.put("leaveName", leaveNameIndex);
        this.stuNameIndex = this.getValidColumnIndex(path, table, "LeaveBean", "stuName");
                    indicesMap.put("stuName", stuNameIndex);
        this.famNameIndex = this.getValidColumnIndex(path, table, "LeaveBean", "famName");
                    indicesMap.put("famName", famNameIndex);
        this.startDateIndex = this.getValidColumnIndex(path, table, "LeaveBean", "startDate");
                    indicesMap.put("startDate", startDateIndex);
        this.endDateIndex = this.getValidColumnIndex(path, table, "LeaveBean", "endDate");
                    indicesMap.put("endDate", endDateIndex);
        this.editDateIndex = this.getValidColumnIndex(path, table, "LeaveBean", "editDate");
                    indicesMap.put("editDate", editDateIndex);
        this.isReadIndex = this.getValidColumnIndex(path, table, "LeaveBean", "isRead");
                    indicesMap.put("isRead", isReadIndex);
        
                    // Registration comes after all fourteen puts, so the map handed over is
                    // already complete.
                    this.setIndicesMap(indicesMap);
        }

        /**
         * Replaces every index with those from another instance. That instance must be a
         * LeaveBeanColumnInfo, otherwise the cast throws ClassCastException. The name map is
         * replaced as well, so the long fields and the map continue to agree after the refresh.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final LeaveBeanColumnInfo otherInfo = (LeaveBeanColumnInfo) other;
                    this.serIDIndex = otherInfo.serIDIndex;
                    this.famIDIndex = otherInfo.famIDIndex;
                    this.stuIDIndex = otherInfo.stuIDIndex;
                    this.schIDIndex = otherInfo.schIDIndex;
                    this.classIDIndex = otherInfo.classIDIndex;
                    this.contentIndex = otherInfo.contentIndex;
                    this.leaveTypeIndex = otherInfo.leaveTypeIndex;
                    this.leaveNameIndex = otherInfo.leaveNameIndex;
                    this.stuNameIndex = otherInfo.stuNameIndex;
                    this.famNameIndex = otherInfo.famNameIndex;
                    this.startDateIndex = otherInfo.startDateIndex;
                    this.endDateIndex = otherInfo.endDateIndex;
                    this.editDateIndex = otherInfo.editDateIndex;
                    this.isReadIndex = otherInfo.isReadIndex;
        
            this.setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Delegates to super.clone, which copies the long index fields by value. The cast narrows
         * the result to this class so callers get the concrete type without casting.
         */
        @Override
        public final LeaveBeanColumnInfo clone() {
            return (LeaveBeanColumnInfo) super.clone();
        }

    }
    /**
     * Assigned only in realm$injectObjectContext and null before that. Every accessor dereferences
     * it without a check, so injection must come first.
     */
    private LeaveBeanColumnInfo columnInfo;
    /**
     * Ties this proxy to its realm and its row, and carries the under-construction flag that
     * decides which path each setter takes.
     */
    private ProxyState<LeaveBean> proxyState;
    /**
     * Field names in the same order used by createRealmObjectSchema and LeaveBeanColumnInfo. The
     * list is unmodifiable, so a caller that tries to change what getFieldNames returns gets
     * UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Assembled in a local list and published only once filled, so FIELD_NAMES never shows a
        // partial list.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("serID");
        fieldNames.add("famID");
        fieldNames.add("stuID");
        fieldNames.add("schID");
        fieldNames.add("classID");
        fieldNames.add("content");
        fieldNames.add("leaveType");
        fieldNames.add("leaveName");
        fieldNames.add("stuName");
        fieldNames.add("famName");
        fieldNames.add("startDate");
        fieldNames.add("endDate");
        fieldNames.add("editDate");
        fieldNames.add("isRead");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState has no field initializer, so it keeps any value assigned while the superclass
     * constructor ran. It must already be non-null when this body starts, otherwise this line
     * throws NullPointerException. After this call, every setter takes the checked write path and
     * no longer the default-value path.
     */
    LeaveBeanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds the proxy once. The null check makes later calls no-ops, so a proxy that is already
     * bound is never moved to another row. The realm, target row, default-value policy and
     * excluded fields all come from the current BaseRealm object context.
     */
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context's column info must be a LeaveBeanColumnInfo; if the context was prepared for
        // another class, this cast throws ClassCastException.
        this.columnInfo = (LeaveBeanColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<LeaveBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        // The row set here is the one every later getter and setter on this instance addresses.
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the realm is still valid before reading, then returns the string cell directly.
     * The date and boolean getters further down test isNull before reading, but string cells are
     * returned as getString gives them.
     */
    @SuppressWarnings("cast")
    public String realmGet$serID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.serIDIndex);
    }

    /**
     * Takes one of two paths. While the proxy is under construction, a write is dropped if the
     * context does not accept default values; otherwise it goes through the row's table with a
     * trailing true flag. After construction, the realm is validated and the row is written
     * directly. For example, with acceptDefaultValue false, a constructor that assigns serID = "x"
     * leaves the column unchanged.
     */
    public void realmSet$serID(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the cell is addressed as column index plus row.getIndex() on the
            // owning table, not through Row's own setters.
            Row row = proxyState.getRow$realm();
            // A null value is routed to setNull on both paths, so setString only ever receives
            // non-null text.
            if (value == null) {
                row.getTable().setNull(columnInfo.serIDIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.serIDIndex, row.getIndex(), value, true);
            }
            // Returning here keeps a construction-time write from falling through to the
            // post-construction path as well.
            return;
        }
        // Outside construction the realm is checked first, so a write to a closed or invalid realm
        // fails before any cell is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serIDIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.serIDIndex, value);
    }

    /**
     * Reads the famID cell of the bound row. checkIfValid runs first, so reading after the realm
     * is closed fails before the row is accessed.
     */
    @SuppressWarnings("cast")
    public String realmGet$famID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.famIDIndex);
    }

    /**
     * Follows the same two-path rule as realmSet$serID, on famIDIndex.
     * createOrUpdateUsingJsonObject calls it with null for a JSON null and with text otherwise.
     */
    public void realmSet$famID(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.famIDIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.famIDIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.famIDIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.famIDIndex, value);
    }

    /**
     * Returns the stuID cell as stored, with no trimming or conversion.
     */
    @SuppressWarnings("cast")
    public String realmGet$stuID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stuIDIndex);
    }

    /**
     * After construction, realmSet$stuID(null) calls setNull on stuIDIndex and
     * realmSet$stuID("s1") calls setString with "s1". During construction the same values go
     * through the table-level calls instead.
     */
    public void realmSet$stuID(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stuIDIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.stuIDIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stuIDIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stuIDIndex, value);
    }

    /**
     * Reads schID through the column index resolved by validateTable, not by the field name.
     */
    @SuppressWarnings("cast")
    public String realmGet$schID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.schIDIndex);
    }

    /**
     * acceptDefaultValue is checked only on the construction path. Once construction has finished,
     * every write is applied whatever that flag holds.
     */
    public void realmSet$schID(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.schIDIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.schIDIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.schIDIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.schIDIndex, value);
    }

    /**
     * Returns classID from the bound row after the same realm validity check used by every getter.
     */
    @SuppressWarnings("cast")
    public String realmGet$classID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.classIDIndex);
    }

    /**
     * copy reaches this setter after creating its target object, so the classID value of the
     * source bean is written through the checked path below.
     */
    public void realmSet$classID(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.classIDIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.classIDIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.classIDIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.classIDIndex, value);
    }

    /**
     * Returns content unchanged, so any text that was stored, however long, comes back whole.
     */
    @SuppressWarnings("cast")
    public String realmGet$content() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contentIndex);
    }

    /**
     * No length or format rule is applied to content; whatever string the caller passes reaches
     * setString.
     */
    public void realmSet$content(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.contentIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.contentIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contentIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.contentIndex, value);
    }

    /**
     * leaveType comes back as the raw stored string, and callers interpret its meaning.
     */
    @SuppressWarnings("cast")
    public String realmGet$leaveType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.leaveTypeIndex);
    }

    /**
     * leaveType is stored as free text; nothing here limits it to a fixed set of values.
     */
    public void realmSet$leaveType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.leaveTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.leaveTypeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.leaveTypeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.leaveTypeIndex, value);
    }

    /**
     * Reads leaveNameIndex from the current columnInfo. If copyColumnInfoFrom has since loaded
     * another layout, this reads that layout's column.
     */
    @SuppressWarnings("cast")
    public String realmGet$leaveName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.leaveNameIndex);
    }

    /**
     * Writes through leaveNameIndex in the same way as the other string setters; null clears the
     * cell.
     */
    public void realmSet$leaveName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.leaveNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.leaveNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.leaveNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.leaveNameIndex, value);
    }

    /**
     * Returns stuName; a null cell gives null.
     */
    @SuppressWarnings("cast")
    public String realmGet$stuName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stuNameIndex);
    }

    /**
     * Both paths accept null, which matches validateTable's rule that every column must be
     * nullable.
     */
    public void realmSet$stuName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stuNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.stuNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stuNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stuNameIndex, value);
    }

    /**
     * Reads famName after checking the realm, like the other string getters.
     */
    @SuppressWarnings("cast")
    public String realmGet$famName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.famNameIndex);
    }

    /**
     * Depends on injected state: on a proxy whose context was never injected, proxyState is null
     * and this method throws NullPointerException at its first line.
     */
    public void realmSet$famName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.famNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.famNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.famNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.famNameIndex, value);
    }

    /**
     * getDate is called only when the cell is not null, so an empty startDate cell returns null
     * and not a date value.
     */
    @SuppressWarnings("cast")
    public Date realmGet$startDate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().isNull(columnInfo.startDateIndex) ? null : (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.startDateIndex);
    }

    /**
     * Dates follow the string pattern but call setDate. new Date(0) is stored as an actual value
     * and stays distinct from null.
     */
    public void realmSet$startDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.startDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.startDateIndex, value);
    }

    /**
     * Uses the same null-first read as startDate, on endDateIndex.
     */
    @SuppressWarnings("cast")
    public Date realmGet$endDate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().isNull(columnInfo.endDateIndex) ? null : (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.endDateIndex);
    }

    /**
     * Stores endDate on the same two paths. Nothing here compares it with startDate, so an end
     * before the start is accepted.
     */
    public void realmSet$endDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.endDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.endDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.endDateIndex, value);
    }

    /**
     * Returns editDate, or null when the cell is empty.
     */
    @SuppressWarnings("cast")
    public Date realmGet$editDate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().isNull(columnInfo.editDateIndex) ? null : (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.editDateIndex);
    }

    /**
     * Writes editDate exactly as passed; this setter does not fill in any timestamp of its own.
     */
    public void realmSet$editDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.editDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.editDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.editDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.editDateIndex, value);
    }

    /**
     * The isNull test is needed because getBoolean returns a primitive; without it, a null cell
     * could not be told apart from false. The cast boxes the primitive into the Boolean this
     * getter returns.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$isRead() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().isNull(columnInfo.isReadIndex) ? null : (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isReadIndex);
    }

    /**
     * value is unboxed only inside the non-null branches, so a null Boolean never reaches
     * setBoolean and cannot raise NullPointerException there.
     */
    public void realmSet$isRead(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isReadIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isReadIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isReadIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isReadIndex, value);
    }

    /**
     * Adds the LeaveBean class with its fourteen fields to the given schema if it is missing, and
     * otherwise returns the existing entry, so calling it twice does no harm. Every field gets the
     * same three false flags. validateTable later expects no primary key and nullable columns of
     * exactly these string, date and boolean types.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("LeaveBean")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("LeaveBean");
            realmObjectSchema.add("serID", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("famID", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("stuID", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("schID", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("classID", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("content", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("leaveType", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("leaveName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("stuName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("famName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("startDate", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.add("endDate", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.add("editDate", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.add("isRead", RealmFieldType.BOOLEAN, false, false, false);
            return realmObjectSchema;
        }
        // An existing class is returned as it is; its fields are not compared with the list above
        // at this point.
        return realmSchema.get("LeaveBean");
    }

    /**
     * Checks that the stored table matches the model before any proxy uses it, and throws
     * RealmMigrationNeededException naming the realm path at the first mismatch. The order is:
     * table exists, column count, no primary key, then presence, type and nullability for each
     * field. On success it returns column info built from the same table.
     */
    public static LeaveBeanColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_LeaveBean")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'LeaveBean' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_LeaveBean");
        // With exactly fourteen columns, this check passes silently. With 13 the method throws.
        // With 16 it logs a debug line and continues when allowExtraColumns is true, and throws
        // when it is false.
        final long columnCount = table.getColumnCount();
        if (columnCount != 14) {
            if (columnCount < 14) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 14 but was " + columnCount);
            }
            if (allowExtraColumns) {
                // Extra columns are tolerated only in this branch. Later checks look fields up by
                // name, so the extra columns are never examined.
                RealmLog.debug("Field count is more than expected - expected 14 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 14 but was " + columnCount);
            }
        }
        // Builds a name-to-type map over all columns, extra ones included, so each per-field check
        // below is a single map lookup and not a scan.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The nullability checks below read their indexes from this object, so it is built before
        // them.
        final LeaveBeanColumnInfo columnInfo = new LeaveBeanColumnInfo(sharedRealm.getPath(), table);

        // A primary key on any column is rejected, and the message names the column that currently
        // holds it.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        // For serID, the name must exist, the type must be STRING and the column must be nullable.
        // The same three checks repeat for each string field that follows.
        if (!columnTypes.containsKey("serID")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'serID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("serID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'serID' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.serIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'serID' is required. Either set @Required to field 'serID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("famID")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'famID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("famID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'famID' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.famIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'famID' is required. Either set @Required to field 'famID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("stuID")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'stuID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("stuID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'stuID' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.stuIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'stuID' is required. Either set @Required to field 'stuID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("schID")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'schID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("schID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'schID' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.schIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'schID' is required. Either set @Required to field 'schID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("classID")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'classID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("classID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'classID' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.classIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'classID' is required. Either set @Required to field 'classID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("content")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'content' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("content") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'content' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.contentIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'content' is required. Either set @Required to field 'content' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("leaveType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'leaveType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("leaveType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'leaveType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.leaveTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'leaveType' is required. Either set @Required to field 'leaveType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("leaveName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'leaveName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("leaveName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'leaveName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.leaveNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'leaveName' is required. Either set @Required to field 'leaveName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("stuName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'stuName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("stuName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'stuName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.stuNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'stuName' is required. Either set @Required to field 'stuName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("famName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'famName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("famName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'famName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.famNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'famName' is required. Either set @Required to field 'famName' or migrate using RealmObjectSchema.setNullable().");
        }
        // The three date fields must be stored as RealmFieldType.DATE; a column with the same name
        // but another type fails here.
        if (!columnTypes.containsKey("startDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'startDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("startDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Date' for field 'startDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.startDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'startDate' is required. Either set @Required to field 'startDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("endDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'endDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("endDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Date' for field 'endDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.endDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'endDate' is required. Either set @Required to field 'endDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("editDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'editDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("editDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Date' for field 'editDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.editDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'editDate' is required. Either set @Required to field 'editDate' or migrate using RealmObjectSchema.setNullable().");
        }
        // isRead follows the same three checks but must be BOOLEAN. Its nullability message
        // differs because the model exposes it as a boxed Boolean.
        if (!columnTypes.containsKey("isRead")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isRead' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isRead") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Boolean' for field 'isRead' in existing Realm file.");
        }
        // isRead must accept null, because realmGet$isRead returns null for an empty cell and
        // realmSet$isRead can write null.
        if (!table.isColumnNullable(columnInfo.isReadIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isRead' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isRead' or migrate using RealmObjectSchema.setNullable().");
        }
        // Returned only after all fourteen fields pass, so a caller never receives column info for
        // a table that does not match.
        return columnInfo;
    }

    /**
     * The same table name that validateTable looks up with hasTable and getTable.
     */
    public static String getTableName() {
        return "class_LeaveBean";
    }

    /**
     * Returns the shared unmodifiable list, in schema order, on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed LeaveBean in realm and fills it from a JSONObject. Keys absent from
     * json leave the column as the new object holds it, a JSON null clears the column, and other
     * values are converted by type. Because the object is managed, each setter writes straight
     * into the realm as it runs.
     */
    @SuppressWarnings("cast")
    public static LeaveBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded, and true is passed where copy passes false, so values assigned by
        // the constructor are kept unless json overrides them.
        final List<String> excludeFields = Collections.emptyList();
        LeaveBean obj = realm.createObjectInternal(LeaveBean.class, true, excludeFields);
        final LeaveBeanRealmProxyInterface objProxy = (LeaveBeanRealmProxyInterface) obj;
        // has separates an absent key from a present null: {} leaves serID unchanged, while
        // {"serID":null} sets it to null.
        if (json.has("serID")) {
            if (json.isNull("serID")) {
                objProxy.realmSet$serID(null);
            } else {
                // getString turns non-string JSON values into text, so {"serID":42} stores "42".
                objProxy.realmSet$serID((String) json.getString("serID"));
            }
        }
        if (json.has("famID")) {
            if (json.isNull("famID")) {
                objProxy.realmSet$famID(null);
            } else {
                objProxy.realmSet$famID((String) json.getString("famID"));
            }
        }
        if (json.has("stuID")) {
            if (json.isNull("stuID")) {
                objProxy.realmSet$stuID(null);
            } else {
                objProxy.realmSet$stuID((String) json.getString("stuID"));
            }
        }
        if (json.has("schID")) {
            if (json.isNull("schID")) {
                objProxy.realmSet$schID(null);
            } else {
                objProxy.realmSet$schID((String) json.getString("schID"));
            }
        }
        if (json.has("classID")) {
            if (json.isNull("classID")) {
                objProxy.realmSet$classID(null);
            } else {
                objProxy.realmSet$classID((String) json.getString("classID"));
            }
        }
        if (json.has("content")) {
            if (json.isNull("content")) {
                objProxy.realmSet$content(null);
            } else {
                objProxy.realmSet$content((String) json.getString("content"));
            }
        }
        if (json.has("leaveType")) {
            if (json.isNull("leaveType")) {
                objProxy.realmSet$leaveType(null);
            } else {
                objProxy.realmSet$leaveType((String) json.getString("leaveType"));
            }
        }
        if (json.has("leaveName")) {
            if (json.isNull("leaveName")) {
                objProxy.realmSet$leaveName(null);
            } else {
                objProxy.realmSet$leaveName((String) json.getString("leaveName"));
            }
        }
        if (json.has("stuName")) {
            if (json.isNull("stuName")) {
                objProxy.realmSet$stuName(null);
            } else {
                objProxy.realmSet$stuName((String) json.getString("stuName"));
            }
        }
        if (json.has("famName")) {
            if (json.isNull("famName")) {
                objProxy.realmSet$famName(null);
            } else {
                objProxy.realmSet$famName((String) json.getString("famName"));
            }
        }
        // Dates accept two encodings: a string goes through JsonUtils.stringToDate, and anything
        // else is read as epoch milliseconds with getLong. For example, {"startDate":86400000}
        // stores one day after the epoch. A value that is neither a string nor a number makes
        // getLong throw JSONException.
        if (json.has("startDate")) {
            if (json.isNull("startDate")) {
                objProxy.realmSet$startDate(null);
            } else {
                Object timestamp = json.get("startDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$startDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$startDate(new Date(json.getLong("startDate")));
                }
            }
        }
        // endDate is decoded the same way as startDate, string first and then milliseconds.
        if (json.has("endDate")) {
            if (json.isNull("endDate")) {
                objProxy.realmSet$endDate(null);
            } else {
                Object timestamp = json.get("endDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$endDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$endDate(new Date(json.getLong("endDate")));
                }
            }
        }
        if (json.has("editDate")) {
            if (json.isNull("editDate")) {
                objProxy.realmSet$editDate(null);
            } else {
                Object timestamp = json.get("editDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$editDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$editDate(new Date(json.getLong("editDate")));
                }
            }
        }
        // getBoolean throws JSONException when the value cannot be read as a boolean. The fill
        // stops there, and fields set earlier remain written on the managed object.
        if (json.has("isRead")) {
            if (json.isNull("isRead")) {
                objProxy.realmSet$isRead(null);
            } else {
                objProxy.realmSet$isRead((boolean) json.getBoolean("isRead"));
            }
        }
        // The object returned is the managed instance created at the top, not a copy.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged LeaveBean, then copies it into realm
     * with copyToRealm. A parse exception thrown before that call therefore leaves realm
     * unchanged. Fields missing from the stream keep the bean's own starting values, and those
     * reach the copy as well.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static LeaveBean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        LeaveBean obj = new LeaveBean();
        // The cast requires LeaveBean itself to implement LeaveBeanRealmProxyInterface. On this
        // unmanaged bean, the realmSet$ calls run LeaveBean's own methods, not this proxy's row
        // writes.
        final LeaveBeanRealmProxyInterface objProxy = (LeaveBeanRealmProxyInterface) obj;
        reader.beginObject();
        // Names are compared exactly and case-sensitively. A name matching no field reaches the
        // final skipValue, which keeps the reader positioned at the next name.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("serID")) {
                // A JSON null has to be consumed with skipValue; otherwise the next nextName call
                // would find a value token where it expects a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$serID(null);
                } else {
                    // nextString also accepts a JSON number and returns its text, so 42 is stored
                    // as "42".
                    objProxy.realmSet$serID((String) reader.nextString());
                }
            } else if (name.equals("famID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$famID(null);
                } else {
                    objProxy.realmSet$famID((String) reader.nextString());
                }
            } else if (name.equals("stuID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$stuID(null);
                } else {
                    objProxy.realmSet$stuID((String) reader.nextString());
                }
            } else if (name.equals("schID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$schID(null);
                } else {
                    objProxy.realmSet$schID((String) reader.nextString());
                }
            } else if (name.equals("classID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$classID(null);
                } else {
                    objProxy.realmSet$classID((String) reader.nextString());
                }
            } else if (name.equals("content")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$content(null);
                } else {
                    objProxy.realmSet$content((String) reader.nextString());
                }
            } else if (name.equals("leaveType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$leaveType(null);
                } else {
                    objProxy.realmSet$leaveType((String) reader.nextString());
                }
            } else if (name.equals("leaveName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$leaveName(null);
                } else {
                    objProxy.realmSet$leaveName((String) reader.nextString());
                }
            } else if (name.equals("stuName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$stuName(null);
                } else {
                    objProxy.realmSet$stuName((String) reader.nextString());
                }
            } else if (name.equals("famName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$famName(null);
                } else {
                    objProxy.realmSet$famName((String) reader.nextString());
                }
            } else if (name.equals("startDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // The number is consumed first and applied only when it is greater than -1. 0
                    // gives the epoch, while -1 or anything smaller is read but ignored, leaving
                    // startDate as it was.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$startDate(new Date(timestamp));
                    }
                } else {
                    // Any other non-null token is read as a string and parsed by
                    // JsonUtils.stringToDate.
                    objProxy.realmSet$startDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("endDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // endDate uses the same rule: a negative timestamp is consumed and dropped.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$endDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$endDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("editDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$editDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // editDate uses the same rule: 1000 stores one second after the epoch, and -1
                    // changes nothing.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$editDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$editDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("isRead")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$isRead(null);
                } else {
                    // nextBoolean needs a JSON true or false token; a string such as "true" makes
                    // it throw IllegalStateException.
                    objProxy.realmSet$isRead((boolean) reader.nextBoolean());
                }
            } else {
                // Skipping unknown values, nested objects included, lets extra keys in the stream
                // pass without error.
                reader.skipValue();
            }
        }
        // endObject closes the beginObject above. The copy is made only after the whole object has
        // been read.
        reader.endObject();
        // obj is replaced by the managed copy, so the caller gets the realm-backed instance and
        // not the parsed bean.
        obj = realm.copyToRealm(obj);
        return obj;
    }

    /**
     * Returns a managed LeaveBean for object in realm. An object from another thread's realm is
     * rejected, and one already managed by a realm at the same path is returned as it is. An
     * object already copied during this operation comes from cache, and any other object is copied
     * field by field.
     */
    public static LeaveBean copyOrUpdate(Realm realm, LeaveBean object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Thread ids are compared before paths, so an object from the same file but another thread
        // is still refused with IllegalArgumentException.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps each source object to its managed copy for the current operation, so a bean
        // passed twice produces one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LeaveBean) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Makes a new managed object and copies all fourteen values through the accessors. If
     * newObject is already in cache, its existing copy is returned and no row is added.
     */
    public static LeaveBean copy(Realm realm, LeaveBean newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LeaveBean) cachedRealmObject;
        } else {
            // The new object is created without accepting default values.
            LeaveBean realmObject = realm.createObjectInternal(LeaveBean.class, false, Collections.<String>emptyList());
            // The target is cached before any field is set, so a lookup for newObject made during
            // the copy already finds it.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            LeaveBeanRealmProxyInterface realmObjectSource = (LeaveBeanRealmProxyInterface) newObject;
            LeaveBeanRealmProxyInterface realmObjectCopy = (LeaveBeanRealmProxyInterface) realmObject;

            // Getters on the source may be plain bean getters or proxy reads. Setters on the copy
            // write to the new row, and null values go through as setNull calls.
            realmObjectCopy.realmSet$serID(realmObjectSource.realmGet$serID());
            realmObjectCopy.realmSet$famID(realmObjectSource.realmGet$famID());
            realmObjectCopy.realmSet$stuID(realmObjectSource.realmGet$stuID());
            realmObjectCopy.realmSet$schID(realmObjectSource.realmGet$schID());
            realmObjectCopy.realmSet$classID(realmObjectSource.realmGet$classID());
            realmObjectCopy.realmSet$content(realmObjectSource.realmGet$content());
            realmObjectCopy.realmSet$leaveType(realmObjectSource.realmGet$leaveType());
            realmObjectCopy.realmSet$leaveName(realmObjectSource.realmGet$leaveName());
            realmObjectCopy.realmSet$stuName(realmObjectSource.realmGet$stuName());
            realmObjectCopy.realmSet$famName(realmObjectSource.realmGet$famName());
            realmObjectCopy.realmSet$startDate(realmObjectSource.realmGet$startDate());
            realmObjectCopy.realmSet$endDate(realmObjectSource.realmGet$endDate());
            realmObjectCopy.realmSet$editDate(realmObjectSource.realmGet$editDate());
            realmObjectCopy.realmSet$isRead(realmObjectSource.realmGet$isRead());
            return realmObject;
        }
    }

    /**
     * Adds one row for object directly through the native table pointer, without creating a proxy,
     * and returns the new row index. A LeaveBean already managed by a realm at the same path is
     * not duplicated; its current row index is returned instead.
     */
    public static long insert(Realm realm, LeaveBean object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(LeaveBean.class);
        // The native pointer and column info are fetched once and reused by every write below.
        long tableNativePtr = table.getNativeTablePointer();
        LeaveBeanColumnInfo columnInfo = (LeaveBeanColumnInfo) realm.schema.getColumnInfo(LeaveBean.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // cache records which row this bean became, so the caller can map it to the row later.
        cache.put(object, rowIndex);
        // Only non-null values are written; a null field leaves the cell of the new row in its
        // starting state. Every native setter here passes false where the construction-path
        // setters pass true.
        String realmGet$serID = ((LeaveBeanRealmProxyInterface) object).realmGet$serID();
        if (realmGet$serID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serIDIndex, rowIndex, realmGet$serID, false);
        }
        String realmGet$famID = ((LeaveBeanRealmProxyInterface) object).realmGet$famID();
        if (realmGet$famID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.famIDIndex, rowIndex, realmGet$famID, false);
        }
        String realmGet$stuID = ((LeaveBeanRealmProxyInterface) object).realmGet$stuID();
        if (realmGet$stuID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stuIDIndex, rowIndex, realmGet$stuID, false);
        }
        String realmGet$schID = ((LeaveBeanRealmProxyInterface) object).realmGet$schID();
        if (realmGet$schID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.schIDIndex, rowIndex, realmGet$schID, false);
        }
        String realmGet$classID = ((LeaveBeanRealmProxyInterface) object).realmGet$classID();
        if (realmGet$classID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.classIDIndex, rowIndex, realmGet$classID, false);
        }
        String realmGet$content = ((LeaveBeanRealmProxyInterface) object).realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
        }
        String realmGet$leaveType = ((LeaveBeanRealmProxyInterface) object).realmGet$leaveType();
        if (realmGet$leaveType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.leaveTypeIndex, rowIndex, realmGet$leaveType, false);
        }
        String realmGet$leaveName = ((LeaveBeanRealmProxyInterface) object).realmGet$leaveName();
        if (realmGet$leaveName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.leaveNameIndex, rowIndex, realmGet$leaveName, false);
        }
        String realmGet$stuName = ((LeaveBeanRealmProxyInterface) object).realmGet$stuName();
        if (realmGet$stuName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stuNameIndex, rowIndex, realmGet$stuName, false);
        }
        String realmGet$famName = ((LeaveBeanRealmProxyInterface) object).realmGet$famName();
        if (realmGet$famName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.famNameIndex, rowIndex, realmGet$famName, false);
        }
        Date realmGet$startDate = ((LeaveBeanRealmProxyInterface) object).realmGet$startDate();
        if (realmGet$startDate != null) {
            // Dates are written with getTime(), in milliseconds since the epoch, as a timestamp
            // value.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateIndex, rowIndex, realmGet$startDate.getTime(), false);
        }
        Date realmGet$endDate = ((LeaveBeanRealmProxyInterface) object).realmGet$endDate();
        if (realmGet$endDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endDateIndex, rowIndex, realmGet$endDate.getTime(), false);
        }
        Date realmGet$editDate = ((LeaveBeanRealmProxyInterface) object).realmGet$editDate();
        if (realmGet$editDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.editDateIndex, rowIndex, realmGet$editDate.getTime(), false);
        }
        Boolean realmGet$isRead = ((LeaveBeanRealmProxyInterface) object).realmGet$isRead();
        if (realmGet$isRead != null) {
            // realmGet$isRead is unboxed for the native call only after the null check.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isReadIndex, rowIndex, realmGet$isRead, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, pointer and column info are looked up once for the whole
     * iterator. An object already in cache is skipped entirely, so a bean that appears twice gets
     * one row. A same-path managed object is cached with its current row index and not written
     * again.
     */
    @SuppressWarnings("UNCHECKED")
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LeaveBean.class);
        long tableNativePtr = table.getNativeTablePointer();
        LeaveBeanColumnInfo columnInfo = (LeaveBeanColumnInfo) realm.schema.getColumnInfo(LeaveBean.class);
        LeaveBean object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields a RealmModel that is not a
            // LeaveBean.
            object = (LeaveBean) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each new bean gets its own row, added just before its fields are written.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$serID = ((LeaveBeanRealmProxyInterface) object).realmGet$serID();
                if (realmGet$serID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serIDIndex, rowIndex, realmGet$serID, false);
                }
                String realmGet$famID = ((LeaveBeanRealmProxyInterface) object).realmGet$famID();
                if (realmGet$famID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.famIDIndex, rowIndex, realmGet$famID, false);
                }
                String realmGet$stuID = ((LeaveBeanRealmProxyInterface) object).realmGet$stuID();
                if (realmGet$stuID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stuIDIndex, rowIndex, realmGet$stuID, false);
                }
                String realmGet$schID = ((LeaveBeanRealmProxyInterface) object).realmGet$schID();
                if (realmGet$schID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.schIDIndex, rowIndex, realmGet$schID, false);
                }
                String realmGet$classID = ((LeaveBeanRealmProxyInterface) object).realmGet$classID();
                if (realmGet$classID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.classIDIndex, rowIndex, realmGet$classID, false);
                }
                String realmGet$content = ((LeaveBeanRealmProxyInterface) object).realmGet$content();
                if (realmGet$content != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
                }
                String realmGet$leaveType = ((LeaveBeanRealmProxyInterface) object).realmGet$leaveType();
                if (realmGet$leaveType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.leaveTypeIndex, rowIndex, realmGet$leaveType, false);
                }
                String realmGet$leaveName = ((LeaveBeanRealmProxyInterface) object).realmGet$leaveName();
                if (realmGet$leaveName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.leaveNameIndex, rowIndex, realmGet$leaveName, false);
                }
                String realmGet$stuName = ((LeaveBeanRealmProxyInterface) object).realmGet$stuName();
                if (realmGet$stuName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stuNameIndex, rowIndex, realmGet$stuName, false);
                }
                String realmGet$famName = ((LeaveBeanRealmProxyInterface) object).realmGet$famName();
                if (realmGet$famName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.famNameIndex, rowIndex, realmGet$famName, false);
                }
                Date realmGet$startDate = ((LeaveBeanRealmProxyInterface) object).realmGet$startDate();
                if (realmGet$startDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateIndex, rowIndex, realmGet$startDate.getTime(), false);
                }
                Date realmGet$endDate = ((LeaveBeanRealmProxyInterface) object).realmGet$endDate();
                if (realmGet$endDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.endDateIndex, rowIndex, realmGet$endDate.getTime(), false);
                }
                Date realmGet$editDate = ((LeaveBeanRealmProxyInterface) object).realmGet$editDate();
                if (realmGet$editDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.editDateIndex, rowIndex, realmGet$editDate.getTime(), false);
                }
                Boolean realmGet$isRead = ((LeaveBeanRealmProxyInterface) object).realmGet$isRead();
                if (realmGet$isRead != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isReadIndex, rowIndex, realmGet$isRead, false);
                }
            }
        }
    }

    /**
     * Works like insert but writes every field, calling nativeSetNull for null values, so the new
     * row matches the bean, nulls included. Same-path managed objects still return their existing
     * row index.
     */
    public static long insertOrUpdate(Realm realm, LeaveBean object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(LeaveBean.class);
        long tableNativePtr = table.getNativeTablePointer();
        LeaveBeanColumnInfo columnInfo = (LeaveBeanColumnInfo) realm.schema.getColumnInfo(LeaveBean.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$serID = ((LeaveBeanRealmProxyInterface) object).realmGet$serID();
        if (realmGet$serID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serIDIndex, rowIndex, realmGet$serID, false);
        } else {
            // These explicit null writes are what set this method's rows apart from those of
            // insert.
            Table.nativeSetNull(tableNativePtr, columnInfo.serIDIndex, rowIndex, false);
        }
        String realmGet$famID = ((LeaveBeanRealmProxyInterface) object).realmGet$famID();
        if (realmGet$famID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.famIDIndex, rowIndex, realmGet$famID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.famIDIndex, rowIndex, false);
        }
        String realmGet$stuID = ((LeaveBeanRealmProxyInterface) object).realmGet$stuID();
        if (realmGet$stuID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stuIDIndex, rowIndex, realmGet$stuID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stuIDIndex, rowIndex, false);
        }
        String realmGet$schID = ((LeaveBeanRealmProxyInterface) object).realmGet$schID();
        if (realmGet$schID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.schIDIndex, rowIndex, realmGet$schID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.schIDIndex, rowIndex, false);
        }
        String realmGet$classID = ((LeaveBeanRealmProxyInterface) object).realmGet$classID();
        if (realmGet$classID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.classIDIndex, rowIndex, realmGet$classID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.classIDIndex, rowIndex, false);
        }
        String realmGet$content = ((LeaveBeanRealmProxyInterface) object).realmGet$content();
        if (realmGet$content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, rowIndex, false);
        }
        String realmGet$leaveType = ((LeaveBeanRealmProxyInterface) object).realmGet$leaveType();
        if (realmGet$leaveType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.leaveTypeIndex, rowIndex, realmGet$leaveType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.leaveTypeIndex, rowIndex, false);
        }
        String realmGet$leaveName = ((LeaveBeanRealmProxyInterface) object).realmGet$leaveName();
        if (realmGet$leaveName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.leaveNameIndex, rowIndex, realmGet$leaveName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.leaveNameIndex, rowIndex, false);
        }
        String realmGet$stuName = ((LeaveBeanRealmProxyInterface) object).realmGet$stuName();
        if (realmGet$stuName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stuNameIndex, rowIndex, realmGet$stuName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stuNameIndex, rowIndex, false);
        }
        String realmGet$famName = ((LeaveBeanRealmProxyInterface) object).realmGet$famName();
        if (realmGet$famName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.famNameIndex, rowIndex, realmGet$famName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.famNameIndex, rowIndex, false);
        }
        Date realmGet$startDate = ((LeaveBeanRealmProxyInterface) object).realmGet$startDate();
        if (realmGet$startDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateIndex, rowIndex, realmGet$startDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startDateIndex, rowIndex, false);
        }
        Date realmGet$endDate = ((LeaveBeanRealmProxyInterface) object).realmGet$endDate();
        if (realmGet$endDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endDateIndex, rowIndex, realmGet$endDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endDateIndex, rowIndex, false);
        }
        Date realmGet$editDate = ((LeaveBeanRealmProxyInterface) object).realmGet$editDate();
        if (realmGet$editDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.editDateIndex, rowIndex, realmGet$editDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.editDateIndex, rowIndex, false);
        }
        Boolean realmGet$isRead = ((LeaveBeanRealmProxyInterface) object).realmGet$isRead();
        if (realmGet$isRead != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isReadIndex, rowIndex, realmGet$isRead, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isReadIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form that combines the cache skipping of the iterator insert with the explicit null
     * writes of the single insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(LeaveBean.class);
        long tableNativePtr = table.getNativeTablePointer();
        LeaveBeanColumnInfo columnInfo = (LeaveBeanColumnInfo) realm.schema.getColumnInfo(LeaveBean.class);
        LeaveBean object = null;
        while (objects.hasNext()) {
            object = (LeaveBean) objects.next();
            // A bean already in cache, whether from earlier in this batch or from a previous call
            // that shares the map, is skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$serID = ((LeaveBeanRealmProxyInterface) object).realmGet$serID();
                if (realmGet$serID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serIDIndex, rowIndex, realmGet$serID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.serIDIndex, rowIndex, false);
                }
                String realmGet$famID = ((LeaveBeanRealmProxyInterface) object).realmGet$famID();
                if (realmGet$famID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.famIDIndex, rowIndex, realmGet$famID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.famIDIndex, rowIndex, false);
                }
                String realmGet$stuID = ((LeaveBeanRealmProxyInterface) object).realmGet$stuID();
                if (realmGet$stuID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stuIDIndex, rowIndex, realmGet$stuID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.stuIDIndex, rowIndex, false);
                }
                String realmGet$schID = ((LeaveBeanRealmProxyInterface) object).realmGet$schID();
                if (realmGet$schID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.schIDIndex, rowIndex, realmGet$schID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.schIDIndex, rowIndex, false);
                }
                String realmGet$classID = ((LeaveBeanRealmProxyInterface) object).realmGet$classID();
                if (realmGet$classID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.classIDIndex, rowIndex, realmGet$classID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.classIDIndex, rowIndex, false);
                }
                String realmGet$content = ((LeaveBeanRealmProxyInterface) object).realmGet$content();
                if (realmGet$content != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, rowIndex, realmGet$content, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contentIndex, rowIndex, false);
                }
                String realmGet$leaveType = ((LeaveBeanRealmProxyInterface) object).realmGet$leaveType();
                if (realmGet$leaveType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.leaveTypeIndex, rowIndex, realmGet$leaveType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.leaveTypeIndex, rowIndex, false);
                }
                String realmGet$leaveName = ((LeaveBeanRealmProxyInterface) object).realmGet$leaveName();
                if (realmGet$leaveName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.leaveNameIndex, rowIndex, realmGet$leaveName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.leaveNameIndex, rowIndex, false);
                }
                String realmGet$stuName = ((LeaveBeanRealmProxyInterface) object).realmGet$stuName();
                if (realmGet$stuName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stuNameIndex, rowIndex, realmGet$stuName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.stuNameIndex, rowIndex, false);
                }
                String realmGet$famName = ((LeaveBeanRealmProxyInterface) object).realmGet$famName();
                if (realmGet$famName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.famNameIndex, rowIndex, realmGet$famName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.famNameIndex, rowIndex, false);
                }
                Date realmGet$startDate = ((LeaveBeanRealmProxyInterface) object).realmGet$startDate();
                if (realmGet$startDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateIndex, rowIndex, realmGet$startDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startDateIndex, rowIndex, false);
                }
                Date realmGet$endDate = ((LeaveBeanRealmProxyInterface) object).realmGet$endDate();
                if (realmGet$endDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.endDateIndex, rowIndex, realmGet$endDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.endDateIndex, rowIndex, false);
                }
                Date realmGet$editDate = ((LeaveBeanRealmProxyInterface) object).realmGet$editDate();
                if (realmGet$editDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.editDateIndex, rowIndex, realmGet$editDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.editDateIndex, rowIndex, false);
                }
                Boolean realmGet$isRead = ((LeaveBeanRealmProxyInterface) object).realmGet$isRead();
                if (realmGet$isRead != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isReadIndex, rowIndex, realmGet$isRead, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isReadIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged LeaveBean holding the values of realmObject, within a depth limit and a
     * cache kept for the call. It returns null when realmObject is null or currentDepth exceeds
     * maxDepth, for example currentDepth 2 with maxDepth 1.
     */
    public static LeaveBean createDetachedCopy(LeaveBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        LeaveBean unmanagedObject;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        // A cached copy whose minDepth is at most the current depth is returned untouched; for
        // example, cached at 1 and met again at 3. When it is met at a shallower depth, say 0
        // against a minDepth of 2, the same object is filled again and its minDepth is lowered to
        // 0.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (LeaveBean)cachedObject.object;
            } else {
                unmanagedObject = (LeaveBean)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A new copy is cached with the current depth before its fields are filled.
            unmanagedObject = new LeaveBean();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        LeaveBeanRealmProxyInterface unmanagedCopy = (LeaveBeanRealmProxyInterface) unmanagedObject;
        LeaveBeanRealmProxyInterface realmSource = (LeaveBeanRealmProxyInterface) realmObject;
        // All fourteen fields are copied whatever the depth; depth decides only whether a copy is
        // made at all.
        unmanagedCopy.realmSet$serID(realmSource.realmGet$serID());
        unmanagedCopy.realmSet$famID(realmSource.realmGet$famID());
        unmanagedCopy.realmSet$stuID(realmSource.realmGet$stuID());
        unmanagedCopy.realmSet$schID(realmSource.realmGet$schID());
        unmanagedCopy.realmSet$classID(realmSource.realmGet$classID());
        unmanagedCopy.realmSet$content(realmSource.realmGet$content());
        unmanagedCopy.realmSet$leaveType(realmSource.realmGet$leaveType());
        unmanagedCopy.realmSet$leaveName(realmSource.realmGet$leaveName());
        unmanagedCopy.realmSet$stuName(realmSource.realmGet$stuName());
        unmanagedCopy.realmSet$famName(realmSource.realmGet$famName());
        unmanagedCopy.realmSet$startDate(realmSource.realmGet$startDate());
        unmanagedCopy.realmSet$endDate(realmSource.realmGet$endDate());
        unmanagedCopy.realmSet$editDate(realmSource.realmGet$editDate());
        unmanagedCopy.realmSet$isRead(realmSource.realmGet$isRead());

        return unmanagedObject;
    }

    /**
     * Produces text of the form LeaveBean = [{serID:a},{famID:null},...], with fields in schema
     * order and nulls shown as the word null. An invalid object returns the text Invalid object
     * before any getter runs.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LeaveBean = [");
        stringBuilder.append("{serID:");
        // Each getter is called twice here, once for the null test and once for the value, and
        // each call checks the realm.
        stringBuilder.append(realmGet$serID() != null ? realmGet$serID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{famID:");
        stringBuilder.append(realmGet$famID() != null ? realmGet$famID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stuID:");
        stringBuilder.append(realmGet$stuID() != null ? realmGet$stuID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{schID:");
        stringBuilder.append(realmGet$schID() != null ? realmGet$schID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{classID:");
        stringBuilder.append(realmGet$classID() != null ? realmGet$classID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content:");
        stringBuilder.append(realmGet$content() != null ? realmGet$content() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{leaveType:");
        stringBuilder.append(realmGet$leaveType() != null ? realmGet$leaveType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{leaveName:");
        stringBuilder.append(realmGet$leaveName() != null ? realmGet$leaveName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stuName:");
        stringBuilder.append(realmGet$stuName() != null ? realmGet$stuName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{famName:");
        stringBuilder.append(realmGet$famName() != null ? realmGet$famName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDate:");
        // Dates are appended through Date.toString, so their text depends on the JVM's default
        // time zone.
        stringBuilder.append(realmGet$startDate() != null ? realmGet$startDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endDate:");
        stringBuilder.append(realmGet$endDate() != null ? realmGet$endDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{editDate:");
        stringBuilder.append(realmGet$editDate() != null ? realmGet$editDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRead:");
        stringBuilder.append(realmGet$isRead() != null ? realmGet$isRead() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the state that the static helpers inspect to see which realm and row this proxy
     * belongs to.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and row index with the 17/31 scheme. The row index is
     * reduced to 32 bits by XORing its high half into its low half, so index 5 contributes 5.
     * Field values are left out, so the hash follows the row and not its contents.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when their classes are exactly the same and they share realm path,
     * table name and row index. Field values are not compared, so two rows with identical contents
     * are not equal. A null path or table name on both sides counts as a match, consistent with
     * hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an unmanaged LeaveBean is never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        LeaveBeanRealmProxy aLeaveBean = (LeaveBeanRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aLeaveBean.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aLeaveBean.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The last test compares row indexes; the same index in the same table of the same realm
        // file means the same row.
        if (proxyState.getRow$realm().getIndex() != aLeaveBean.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
