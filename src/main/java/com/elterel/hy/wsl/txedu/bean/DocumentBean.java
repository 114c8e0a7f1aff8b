/*
 * A plain data holder with string fields for workflow, node, row and work ids, a title, an
 * operator name, a link and two times, plus two boolean flags. Getters return fields exactly as
 * stored, except the two time getters, which turn null into an empty string. Both flags default to
 * false.
 */
package com.elterel.hy.wsl.txedu.bean;

/**
 * 公文传阅表类
 */

public class DocumentBean {

    private boolean isLeft;//true：左侧布局  false：右侧布局
    /**
     * Defaults to false until setNextType(true) is called.
     */
    private boolean nextType;
    private String FID;
    private String FK_Flow;
    private String FK_Node;
    private String NodeName;
    private String Row_ID;
    private String txtTitle;
    private String WorkID;
    private String FK_Node_Second;
    private String CreateTime1;//时间戳
    private String SDTOfNode;//时间
    private String OpName;
    private String hrefUrl;

    public void setSDTOfNode(String SDTOfNode) {
        this.SDTOfNode = SDTOfNode;
    }

    /**
     * Null is returned as an empty string. For example, before setSDTOfNode is called this returns
     * "", while getFID() would return null.
     */
    public String getSDTOfNode() {
        return SDTOfNode == null ? "" : SDTOfNode;
    }

    /**
     * Uses the same null-to-empty rule as getSDTOfNode, so callers can show the value without
     * checking for null.
     */
    public String getCreateTime1() {
        return CreateTime1 == null ? "" : CreateTime1;
    }

    public void setCreateTime1(String createTime1) {
        CreateTime1 = createTime1;
    }

    public String getFID() {
        return FID;
    }

    public void setFID(String FID) {
        this.FID = FID;
    }

    public String getFK_Flow() {
        return FK_Flow;
    }

    public void setFK_Flow(String FK_Flow) {
        this.FK_Flow = FK_Flow;
    }

    public String getFK_Node() {
        return FK_Node;
    }

    public void setFK_Node(String FK_Node) {
        this.FK_Node = FK_Node;
    }

    public String getNodeName() {
        return NodeName;
    }

    public void setNodeName(String nodeName) {
        NodeName = nodeName;
    }

    public String getRow_ID() {
        return Row_ID;
    }

    public void setRow_ID(String row_ID) {
        Row_ID = row_ID;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public String getWorkID() {
        return WorkID;
    }

    public void setWorkID(String workID) {
        WorkID = workID;
    }

    /**
     * Defaults to false until setLeft(true) is called.
     */
    public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    public String getFK_Node_Second() {
        return FK_Node_Second;
    }

    public void setFK_Node_Second(String FK_Node_Second) {
        this.FK_Node_Second = FK_Node_Second;
    }

    public boolean isNextType() {
        return nextType;
    }

    public void setNextType(boolean nextType) {
        this.nextType = nextType;
    }

    public void setOpName(String opName) {
        this.OpName = opName;
    }

    public String getOpName() {
        return OpName;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }
}
