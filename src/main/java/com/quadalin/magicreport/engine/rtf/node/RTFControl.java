package com.quadalin.magicreport.engine.rtf.node;

import com.quadalin.annotation.OpenApiAll;

/**
 * A control word from an RTF stream, holding its name and optional parameter as raw strings.
 */
@OpenApiAll
public class RTFControl implements RTFNode{

    private static final long serialVersionUID = -2131488086955647158L;

    /** tag's name. ex. b, super, director, */
    private String name;
    /** tag's parameter */
    private String parameter;

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }
    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * @return the parameter
     */
    public String getParameter() {
        return parameter;
    }
    /**
     * @param parameter the parameter to set
     */
    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
    
    /**
     * helper method for obtaining parameter as an integer.
     * @return the parameter parsed as an integer
     */
    public int getParameterValue(){
        return Integer.parseInt(parameter);
    }

    @Override
    public String toString() {
        return "Node Name: " + name + ", Parameter: " + parameter;
    }
}
