/*
 * Turns an address-book JSON reply into the shared CacheBuffer lists. Each entry of the "post"
 * array becomes a GroupsInfo plus a map from that group to its ChildrenInfo members. Where the
 * pair is stored depends on the role code (S, T or P) and on whether type is "home". After
 * parsing, role T runs splitStudentsAndParents and role S runs splitStudentsAndTeachers. Both read
 * homeGroups and homeList by the same index, so those two lists must stay parallel, and both
 * append per-group maps to CacheBuffer.student plus parent or teacher.
 */
package com.elterel.hy.wsl.txedu.mainmodule.addRess;

import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormatJsonImptwo {
	
	
	
	//对输入的json进行格式化
	public static void formatJsonAllPerson(String result, String vptStype,String type) {
		// Only groups and list are reset here. homeGroups, homeList, student, parent and teacher
		// are appended to without being cleared by this method.
		CacheBuffer.groups.clear();
	    CacheBuffer.list.clear();
		// A missing key makes getString or getJSONArray throw JSONException. That ends the whole
		// parse at the catch below, and the caches keep whatever departments were added before the
		// failure.
		try {
			JSONObject jo = new JSONObject(result);
			JSONArray js = jo.getJSONArray("post");
			for (int i = 0; i < js.length(); i++) {
				JSONObject dept = (JSONObject) js.get(i);
				// Departments with an empty name are skipped entirely, so nothing is cached for
				// them.
				if(dept.getString("deptname").equals("")|| dept.get("deptname").equals(null)){
				}else {
					GroupsInfo group = new GroupsInfo();
					List<ChildrenInfo> listChild = new ArrayList<>();
					// Each department gets its own map holding at most one key, so every element
					// of homeList or list pairs with the group at the same index in homeGroups or
					// groups.
					Map<GroupsInfo, List<ChildrenInfo>> map = new HashMap<>();
					// An empty deptid leaves the group's id unset. splitStudentsAndParents later
					// compares these ids.
					if (!dept.getString("deptid").equals("")) {
						group.setDeptId(dept.getString("deptid"));
					}
					if (!dept.getString("deptname").equals("")) {
						group.setDeptName(dept.getString("deptname"));
					}
					JSONArray jaChild = dept.getJSONArray("userlist");
					// The S and P branches read the same fields. The T branch differs only in not
					// reading usertype. Any other role code adds no members, which leaves the map
					// empty.
					if (vptStype.equals("S")){//学生端
						if (jaChild.length() > 0) {
							for (int n = 0; n < jaChild.length(); n++) {

								ChildrenInfo child = new ChildrenInfo();
								JSONObject joChild = (JSONObject) jaChild.get(n);
								String childId = joChild.getString("userid");
								String childName = joChild.getString("stuname");
								String childPhoto = joChild.getString("userphoto");
								String childType = joChild.getString("usertype");
								String TeaTel=joChild.getString("TeaTel");
								String TeaFixedTel=joChild.getString("TeaFixedTel");
								String TeaSub=joChild.getString("TeaSub");


								// Empty id, name, photo and type are stored as null, while the
								// three teacher fields below are stored as "" when empty. Readers
								// therefore see null for the first group and "" for the second.
								if (!childId.equals("")) {
									child.setChildId(childId);
								} else {
									child.setChildId(null);
								}
								if (!childName.equals("")) {
									child.setChildName(childName);
								} else {
									child.setChildName(null);
								}
								if (!childPhoto.equals("")) {
									child.setChildPhoto(childPhoto);
								} else {
									child.setChildPhoto(null);
								}
								if (!childType.equals("")) {
									child.setChildType(childType);
								} else {
									child.setChildType(null);
								}
								child.setDeptname(dept.getString("deptname"));
								if(TextUtils.isEmpty(TeaSub)){TeaSub="";}
								child.setTeaSub(TeaSub);
								if(TextUtils.isEmpty(TeaTel)){TeaTel="";}
								child.setTeaTel(TeaTel);
								if(TextUtils.isEmpty(TeaFixedTel)){TeaFixedTel="";}
								child.setTeaFixedTel(TeaFixedTel);
								listChild.add(child);
							}
							// The group is put into the map only when userlist has entries. An
							// empty userlist leaves an empty map, which the split methods handle
							// by checking size or null.
							map.put(group, listChild);
						}
					}
					else if(vptStype.equals("T")){//老师
						if (jaChild.length() > 0) {
							for (int n = 0; n < jaChild.length(); n++) {

								ChildrenInfo child = new ChildrenInfo();
								JSONObject joChild = (JSONObject) jaChild.get(n);
								String childId = joChild.getString("userid");
								String childName = joChild.getString("stuname");
								String childPhoto = joChild.getString("userphoto");
								String TeaTel=joChild.getString("TeaTel");
								String TeaFixedTel=joChild.getString("TeaFixedTel");
								String TeaSub=joChild.getString("TeaSub");

								if (!childId.equals("")) {
									child.setChildId(childId);
								} else {
									child.setChildId(null);
								}
								if (!childName.equals("")) {
									child.setChildName(childName);
								} else {
									child.setChildName(null);
								}
								if (!childPhoto.equals("")) {
									child.setChildPhoto(childPhoto);
								} else {
									child.setChildPhoto(null);
								}
								//老师的角色标志不接
								child.setDeptname(dept.getString("deptname"));
								if(TextUtils.isEmpty(TeaSub)){TeaSub="";}

								child.setTeaSub(TeaSub);
								if(TextUtils.isEmpty(TeaTel)){TeaTel="";}
								child.setTeaTel(TeaTel);
								if(TextUtils.isEmpty(TeaFixedTel)){TeaFixedTel="";}
								child.setTeaFixedTel(TeaFixedTel);
								listChild.add(child);
							}
							map.put(group, listChild);
						}
					}else if(vptStype.equals("P")){//家长
						if (jaChild.length() > 0) {
							for (int n = 0; n < jaChild.length(); n++) {

								ChildrenInfo child = new ChildrenInfo();
								JSONObject joChild = (JSONObject) jaChild.get(n);
								String childId = joChild.getString("userid");
								String childName = joChild.getString("stuname");
								String childPhoto = joChild.getString("userphoto");
								String childType = joChild.getString("usertype");
								String TeaTel=joChild.getString("TeaTel");
								String TeaFixedTel=joChild.getString("TeaFixedTel");
								String TeaSub=joChild.getString("TeaSub");


								if (!childId.equals("")) {
									child.setChildId(childId);
								} else {
									child.setChildId(null);
								}
								if (!childName.equals("")) {
									child.setChildName(childName);
								} else {
									child.setChildName(null);
								}
								if (!childPhoto.equals("")) {
									child.setChildPhoto(childPhoto);
								} else {
									child.setChildPhoto(null);
								}
								if (!childType.equals("")) {
									child.setChildType(childType);
								} else {
									child.setChildType(null);
								}
								child.setDeptname(dept.getString("deptname"));
								if(TextUtils.isEmpty(TeaSub)){TeaSub="";}
								child.setTeaSub(TeaSub);
								if(TextUtils.isEmpty(TeaTel)){TeaTel="";}
								child.setTeaTel(TeaTel);
								if(TextUtils.isEmpty(TeaFixedTel)){TeaFixedTel="";}
								child.setTeaFixedTel(TeaFixedTel);
								listChild.add(child);
							}
							map.put(group, listChild);
						}
					}
					//如果是进入主页
					if(type.equals("home")&&(vptStype.equals("T"))){
						// On the teacher home path, userlist1 must exist, or getJSONArray throws.
						// Its members are appended to the same listChild after the userlist
						// members, so one group carries both sets.
						JSONArray jaChild1 = dept.getJSONArray("userlist1");
						// userlist1 is read only when it has entries.
						if(jaChild1.length()>0){
							for (int n = 0; n < jaChild1.length(); n++) {
								ChildrenInfo child = new ChildrenInfo();
								JSONObject joChild1 = (JSONObject) jaChild1.get(n);
								String childId = joChild1.getString("userid");
								String childName = joChild1.getString("stuname");
								String childPhoto = joChild1.getString("userphoto");
								String childType = joChild1.getString("usertype");
								String TeaTel=joChild1.getString("TeaTel");
								String TeaSub=joChild1.getString("TeaSub");
								String TeaFixedTel=joChild1.getString("TeaFixedTel");
								if(TextUtils.isEmpty(TeaFixedTel)){TeaFixedTel="";}
								child.setTeaFixedTel(TeaFixedTel);
								if (!childId.equals("")) {
									child.setChildId(childId);
								} else {
									child.setChildId(null);
								}
								if (!childName.equals("")) {
									child.setChildName(childName);
								} else {
									child.setChildName(null);
								}
								if (!childPhoto.equals("")) {
									child.setChildPhoto(childPhoto);
								} else {
									child.setChildPhoto(null);
								}
								if (!childType.equals("")) {
									child.setChildType(childType);
								} else {
									child.setChildType(null);
								}
								child.setDeptname(dept.getString("deptname"));
								if(TextUtils.isEmpty(TeaSub)){TeaSub="";}
								child.setTeaSub(TeaSub);
								if(TextUtils.isEmpty(TeaTel)){TeaTel="";}
								child.setTeaTel(TeaTel);
								listChild.add(child);
						    }
							// If userlist already put this group, putting it again stores the same
							// list under the same key, so the map still has one entry.
							map.put(group, listChild);
						}
					   
						CacheBuffer.homeGroups.add(group);
						CacheBuffer.homeList.add(map);

					}
					else{
						// Outside the teacher home case, teachers fill groups and list, while S
						// and P fill homeGroups and homeList.
						if(vptStype.equals("T")){
							CacheBuffer.groups.add(group);
							CacheBuffer.list.add(map);
						}
						else{
							CacheBuffer.homeGroups.add(group);
							CacheBuffer.homeList.add(map);
						}
					}
				}
			}
			// Both split methods work on homeGroups and homeList, not on groups and list.
			if(vptStype.equals("T")){
				splitStudentsAndParents();
			}
			else if(vptStype.equals("S")){
				splitStudentsAndTeachers();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//老师端
	public static void splitStudentsAndParents() {
		List<Map<GroupsInfo, List<ChildrenInfo>>> homelist = CacheBuffer.homeList;
		List<GroupsInfo> homegroups = CacheBuffer.homeGroups;
		try {
			// homelist and homegroups are the same lists as in CacheBuffer, so each duplicate is removed once
			for (int i = 1; i < homegroups.size(); i++) {
				// Only adjacent groups with equal deptId are merged. Removing index i from both
				// lists keeps them parallel, and i-- rechecks the element that moved into slot i.
				// Example: ids [a,a,a,b] become [a,b].
				if (homegroups.get(i).getDeptId().equals(homegroups.get(i - 1).getDeptId())) {
					homegroups.remove(i);
					homelist.remove(i);
					i--;
				}
			}
			for (int i = 0; i < homegroups.size(); i++) {
				List<ChildrenInfo> studentList = new ArrayList<ChildrenInfo>();
				List<ChildrenInfo> parentList = new ArrayList<ChildrenInfo>();
				Map<GroupsInfo, List<ChildrenInfo>> student = new HashMap<GroupsInfo, List<ChildrenInfo>>();
				Map<GroupsInfo, List<ChildrenInfo>> parent = new HashMap<GroupsInfo, List<ChildrenInfo>>();
				// An empty map means the department had no members. The group is still added, with
				// empty student and parent lists.
				if (homelist.get(i).size() > 0) {
					for (int j = 0; j < homelist.get(i).get(homegroups.get(i)).size(); j++) {
						// A member whose name contains 家长 goes to the parent list. A null name or
						// any other name counts as a student.
						if (homelist.get(i).get(homegroups.get(i)).get(j).getChildName() == null || !homelist.get(i).get(homegroups.get(i)).get(j).getChildName().contains("家长")) {
							studentList.add(homelist.get(i).get(homegroups.get(i)).get(j));
						} else {
							parentList.add(homelist.get(i).get(homegroups.get(i)).get(j));
						}
					}
				}
				student.put(homegroups.get(i), studentList);
				parent.put(homegroups.get(i), parentList);
				// student and parent each receive one map per remaining group, in homeGroups
				// order.
				CacheBuffer.student.add(student);
				CacheBuffer.parent.add(parent);
			}
		}
		catch (Exception e){
			// Any exception is printed and stops the split, leaving student and parent filled only
			// up to the failing group.
			System.out.print(e);
		}
	}

	//学生端
	public static void splitStudentsAndTeachers() {
		List<Map<GroupsInfo, List<ChildrenInfo>>> homelist = CacheBuffer.homeList;
		List<GroupsInfo> homegroups = CacheBuffer.homeGroups;
		try {
			for (int i = 0; i < homegroups.size(); i++) {
				List<ChildrenInfo> studentList = new ArrayList<ChildrenInfo>();
				List<ChildrenInfo> teacherList = new ArrayList<ChildrenInfo>();
				Map<GroupsInfo, List<ChildrenInfo>> student = new HashMap<GroupsInfo, List<ChildrenInfo>>();
				Map<GroupsInfo, List<ChildrenInfo>> teacher = new HashMap<GroupsInfo, List<ChildrenInfo>>();

				// The null check covers groups whose map is empty. For those, get returns null and
				// no members are split.
				for (int j = 0; homelist.get(i).get(homegroups.get(i)) != null && j < homelist.get(i).get(homegroups.get(i)).size(); j++) {

					// Members with child type T go to teacherList and all others to studentList. A
					// member stored with a null type throws here, and the catch below ends the
					// split.
					if (homelist.get(i).get(homegroups.get(i)).get(j).getChildType().equals("T")) {

						teacherList.add(homelist.get(i).get(homegroups.get(i)).get(j));
					} else {
						studentList.add(homelist.get(i).get(homegroups.get(i)).get(j));
					}
				}
				student.put(homegroups.get(i), studentList);
				teacher.put(homegroups.get(i), teacherList);
				CacheBuffer.student.add(student);
				CacheBuffer.teacher.add(teacher);
			}
		}
		catch (Exception e){
			System.out.print(e);
		}
	}
	
	//Base64转Byte数组
	public static byte[] getBitmapByte(String base64) {
        // Decodes with the DEFAULT flags. Malformed input makes Base64.decode throw
        // IllegalArgumentException.
        return Base64.decode(base64, Base64.DEFAULT);
    }
	
    
	
}
