/*
 * Defines the fixed eConnect-to-Atena column mapping as two name lists that are linked by matching
 * names.
 */
package agc.app.tools;

/**
 * eConnect-ATENAフィールドマッピング。
 * 
 */
public class ECON2ATENAFieldMapper extends BaseFieldMapper {

	static final String[] econnect_field_list =
	{
		"Name",
		"Kana",
		"Company",
		"Company_Kana",
		"Section",
		"Title",
		"Zip",
		"Address",
		"TEL",
		"FAX",
		"Email",
		"URL",
		"Zip_c",
		"Address_c",
		"TEL_c",
    };
    
	static final String[] atena_field_list =
    { 
    	"Kana",
    	"Name",
    	"Name2",
    	"Zip",
    	"Address",
    	"Address2",
    	"TEL",
    	"FAX",
    	"",
    	"",
    	"",
    	"",
    	"Email",
    	"URL",
    	"Zip_c",
    	"Address_c",
    	"Address2_c",
    	"TEL_c",
    	"FAX_c",
    	"",
    	"",
    	"",
    	"",
    	"Email_c",
    	"URL_c",
    	"Company",
    	"Company_Kana",
    	"Section",
    	"Section2",
    	"Title",
    	"Home/Office",
    };
    
    /**
     * Each non-blank Atena name is looked up among the eConnect names. For example, Kana at Atena
     * index 0 links to eConnect index 1. Title at 29 is the highest link, so the output has 30
     * columns. Name2, Address2 and Home/Office are reported as not found.
     */
    public ECON2ATENAFieldMapper(){
    	addLinks(econnect_field_list,atena_field_list);
	}
}
