/*
 * Wraps either a JSONObject or a JSONArray and gives typed read and write access to it. Key-based
 * methods work on the object and index-based ones on the array. Each constructor fills only one of
 * the two fields, so calling a method of the other kind throws a NullPointerException. Key reads
 * of a missing or JSON null value return a default instead of throwing. Child accessors return new
 * wrappers over the same underlying JSON, so writes through a child change the parent document.
 */
package com.ixmenex.auto.tools;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**Json节点解析类**/
public class CXJsonNode {

    private JSONObject m_pJsonDoc;
    private JSONArray m_JSONArray;
    public CXJsonNode(JSONObject jsonDoc)
    {
        m_pJsonDoc = jsonDoc;
    }
    public CXJsonNode(JSONArray JSONArray){
        m_JSONArray=JSONArray;
    }
    /**判断节点名称是否为空*/
    public boolean isNull(String keyNameString) throws JSONException
    {
        // org.json's isNull is true both for an absent key and for an explicit JSON null.
        return m_pJsonDoc.isNull(keyNameString) ? true : false;
    }
    /**判断节点名称是否存在*/
    public boolean has(String keyNameString) throws JSONException
    {
        return m_pJsonDoc.has(keyNameString) ? true : false;
    }
    /**获取字符串类型变量*/
    public String GetString(String keyNameString) throws JSONException
    {
        return m_pJsonDoc.isNull(keyNameString) ? "" : m_pJsonDoc.getString(keyNameString);
    }
    /**获取长整型数字类型变量*/
    public long GetLong(String keyNameString) throws JSONException
    {
        // Missing or null gives -1, the same as a stored -1, so callers cannot tell them apart. A
        // present value that is not a number throws JSONException.
        return m_pJsonDoc.isNull(keyNameString) ? -1 : m_pJsonDoc.getLong(keyNameString);
    }
    /**获取整型数字类型变量*/
    public int GetInt(String keyNameString) throws JSONException{
        return m_pJsonDoc.isNull(keyNameString) ? -1 : m_pJsonDoc.getInt(keyNameString);
    }
    /**获取浮点型变量*/
    public double GetDouble(String keyNameString) throws JSONException
    {
        return m_pJsonDoc.isNull(keyNameString) ? 0.0 : m_pJsonDoc.getDouble(keyNameString);
    }
    /**获取bool变量*/
    public boolean GetBoolean(String keyNameString) throws JSONException
    {
        return m_pJsonDoc.isNull(keyNameString) ? false : m_pJsonDoc.getBoolean(keyNameString);
    }
    /**获取数组节点*/
    public CXJsonNode getArray(String keyNameString) throws JSONException
    {
        //节点为空时，返回一个新的空数组节点
        if(m_pJsonDoc.isNull(keyNameString))
        {
            // This fallback array is not put into the document, so adding to it leaves the parent
            // unchanged. Its length is 0, so loops over it do nothing.
            return new CXJsonNode(new JSONArray());//创建一个新数组
        }
        JSONArray jsonChildNode = m_pJsonDoc.getJSONArray(keyNameString);
        return new CXJsonNode(jsonChildNode);
    }
    /**获取子节点*/
    public CXJsonNode GetSubNode(String keyNameString) throws JSONException
    {
        //节点为空时，返回一个新的空节点
        if(m_pJsonDoc.isNull(keyNameString))
        {
            //创建一个新节点
            return new CXJsonNode(new JSONObject());
        }
        // A present value that is not an object makes getJSONObject throw JSONException.
        JSONObject jsonChildNode = m_pJsonDoc.getJSONObject(keyNameString);

        return new CXJsonNode(jsonChildNode);
    }
    /**获取子节点个数*/
    public int GetSubNodeLength()
    {
        return m_pJsonDoc.length();
    }
    /**获取子节点名称*/
    public Iterator GetKeys() throws JSONException
    {
        return m_pJsonDoc.keys();
    }
    /**获取指定索引下字符串变量*/
    public String GetString(int index) throws JSONException
    {
        // Index reads throw JSONException when the index is out of range or the element cannot be
        // read as the requested type. Unlike the key reads, they have no defaults.
        return m_JSONArray.getString(index);
    }
    /**获取指定索引下整型变量*/
    public int GetInt(int index) throws JSONException{
        return  m_JSONArray.getInt(index);
    }
    /**获取指定索引下浮点型变量*/
    public double GetDouble(int index) throws JSONException{
        return m_JSONArray.getDouble(index);
    }
    /**获取指定索引下布尔型变量*/
    public boolean GetBoolean(int index) throws JSONException
    {
        return m_JSONArray.getBoolean(index);
    }
    /**获取指定索引下的子节点*/
    public CXJsonNode GetSubNode(int index) throws JSONException
    {
        return new CXJsonNode(m_JSONArray.getJSONObject(index));
    }
    /**获取指定索引下的子数组*/
    public CXJsonNode GetSubArray(int index) throws JSONException
    {
        return new CXJsonNode(m_JSONArray.getJSONArray(index));
    }
    /**获取数组大小GetArrayLength*/
    public int GetArrayLength()
    {
        return m_JSONArray.length();
    }
    /**以字符串形式返回节点数据内容*/
    public String toNodeString()
    {
        return m_pJsonDoc.toString();
    }
    /**以字符串形式返回数组数据内容*/
    public String toArrayString()
    {
        return m_JSONArray.toString();
    }
    /**在此节点下创建节点*/
    public CXJsonNode AddNewNode(String keyNameString) throws JSONException
    {
        //创建一个新节点
        JSONObject pNewNode = new JSONObject();
        // put replaces any value already stored under the key. The returned node wraps the same
        // object, so fields set on it appear in this document.
        m_pJsonDoc.put(keyNameString, pNewNode);
        return new CXJsonNode(pNewNode);
    }
    /**在此节点下创建数组*/
    public CXJsonNode AddNewArray(String keyNameString) throws JSONException
    {
        //创建一个新数组
        JSONArray pNewNode = new JSONArray();
        m_pJsonDoc.put(keyNameString, pNewNode);
        return new CXJsonNode(pNewNode);
    }
    /**设置字符串类型数据*/
    public void SetString(String keyNameString, String value) throws JSONException
    {
        m_pJsonDoc.put(keyNameString, value);
    }
    /**设置整型类型数据*/
    public void SetInt(String keyNameString, int value)throws JSONException
    {
        m_pJsonDoc.put(keyNameString, value);
    }
    /**设置浮点类型数据*/
    public void SetDouble(String keyNameString, double value) throws JSONException
    {
        m_pJsonDoc.put(keyNameString, value);
    }
    /**设置布尔类型数据*/
    public void SetBoolean(String keyNameString, boolean value) throws JSONException
    {
        m_pJsonDoc.put(keyNameString, value);
    }

}
