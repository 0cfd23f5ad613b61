package privivan;

public class RespuestaTimbre2
{
    private String code;
    private String subCode;
    private String message;
    private String CFDI;
    
    public String getCode()
    {
        return code;
    }
    
    public void setCode(String code)
    {
        this.code = code;
    }
    
    public String getSubCode()
    {
        return subCode;
    }
    
    public void setSubCode(String subCode)
    {
        this.subCode = subCode;
    }
    
    public String getMessage()
    {
        return message;
    }
    
    public void setMessage(String message)
    {
        this.message = message;
    }
    
    public String getCFDI()
    {
        return CFDI;
    }
    
    public void setCFDI(String CFDI)
    {
        this.CFDI = CFDI;
    }
}
