package privivan;

public class RespuestaTimbre
{
    private String code;
    private String subCode;
    private String message;
    private String timbre;
    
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
    
    public String getTimbre()
    {
        return timbre;
    }
    
    public void setTimbre(String timbre)
    {
        this.timbre = timbre;
    }
}
